/*
 * Assigns BaseWebFragment's view fields from the inflated source view by resource id and makes the
 * retry button call reload; unbind later clears those references and the listener. The progress
 * indicator is looked up with plain findViewById, so it may stay null, while the other lookups are
 * required. unbind may run only once.
 */
package com.cysaria.v3.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaria.R;
import com.cysaria.v3.widgets.AppWebView;

public class BaseWebFragment_ViewBinding implements Unbinder {
  private BaseWebFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View reloadView;

  public BaseWebFragment_ViewBinding(final BaseWebFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.a(source, R.id.web_screen_web_view, "field 'webView'", AppWebView.class);
    target.webScreenLoadingContainer = Utils.findRequiredView(source, R.id.web_screen_loading_container, "field 'webScreenLoadingContainer'");
    target.webScreenRetryContainer = Utils.findRequiredView(source, R.id.web_screen_retry_container, "field 'webScreenRetryContainer'");
    target.webScreenRefresher = Utils.a(source, R.id.web_screen_refresher, "field 'webScreenRefresher'", SwipeRefreshLayout.class);
    target.webScreenProgressBar = source.findViewById(R.id.web_screen_loadingIndicator);
    target.webContentRoot = Utils.a(source, R.id.web_screen_content_root, "field 'webContentRoot'", ViewGroup.class);
    target.webScreenPreloader = Utils.a(source, R.id.web_screen_preloader, "field 'webScreenPreloader'", AppWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'reload'");
    reloadView = view;
    // Debouncing listener, so rapid repeated taps do not trigger several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
  }

  @Override
  public void unbind() {
    BaseWebFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.webScreenLoadingContainer = null;
    target.webScreenRetryContainer = null;
    target.webScreenRefresher = null;
    target.webScreenProgressBar = null;
    target.webContentRoot = null;
    target.webScreenPreloader = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
