/*
 * Hosts an AppWebView whose URL, saved state, cached preview pages and gallery content come from a
 * BaseWebPresenter. The host activity must implement UrlHandlerListener and may implement
 * WebScrollingListener. onAttach captures those listeners, onViewCreated wires refresh, preloader,
 * state and scroll callbacks, and onActivityCreated then restores or starts the first load. During
 * navigation each URL goes through the activity's handler, whose returned code picks a local
 * action here (gallery, modal toggle, form history). Web view state changes drive cross-fades
 * between the loading, content and retry views.
 */
package com.cysaria.v3.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysaria.R;
import com.cysaria.images.selector.ImageSelectorActivity;
import com.cysaria.utils.LogHelper;
import com.cysaria.utils.SupportUtils;
import com.cysaria.utils.UrlUtils;
import com.cysaria.utils.ViewUtils;
import com.cysaria.utils.analytics.FlurryUtils;
import com.cysaria.v3.Config;
import com.cysaria.v3.model.GalleryContent;
import com.cysaria.v3.mvp.presenter.impl.BaseWebPresenter;
import com.cysaria.v3.ui.activity.BaseMvpActivity;
import com.cysaria.v3.ui.activity.DriveActivity;
import com.cysaria.v3.widgets.AppWebView;
import com.cysaria.v3.widgets.BasePageLoadingListener;
import com.cysaria.v3.widgets.FormManager;
import com.cysaria.v3.widgets.ScrollableWebView;

import java.util.HashMap;
import java.util.List;

/**
 * T must be a BaseWebPresenter; getPresenter() results are cast to it for URL, state and gallery
 * lookups.
 */
public abstract class BaseWebFragment <T extends BaseWebPresenter> extends BaseMvpFragment <T> {

  private static final String TAG = "BaseWebFragment";
  /**
   * Used as the duration of each cross-fade in applyState.
   */
  private static final long VIEW_SWITCH_DURATION = 100;

  /**
   * Implemented by the host activity. A true first value means the URL was fully handled; when
   * first is false, shouldOverrideUrl switches on the second value as a code.
   */
  public interface UrlHandlerListener {
    Pair<Boolean, Integer> handleUrl(String url) ;
  }

  /**
   * Optional host callbacks fed from the web view's touch and scroll events; handleScroll also
   * receives this fragment's tag with the delta.
   */
  public interface WebScrollingListener {
    void handleScroll(final String tag, float dx);
    void onTapDown();
    void onTapUp();
  }

  @BindView protected AppWebView webView;
  @BindView protected View webScreenLoadingContainer;
  @BindView protected ViewGroup webContentRoot;
  /**
   * Bound optionally by the view binding, so it can be null; updatePreLoader checks for that.
   */
  @BindView protected View webScreenProgressBar;
  @BindView protected View webScreenRetryContainer;
  @BindView protected AppWebView webScreenPreloader;
  @BindView protected SwipeRefreshLayout webScreenRefresher;

  protected UrlHandlerListener urlHandlerListener;
  protected WebScrollingListener webScrollingListener;

  /**
   * Set true by handler code 8 and false by code 9 in shouldOverrideUrl; while true, applyState
   * keeps pull-to-refresh disabled.
   */
  public boolean modalShown = false;

  /**
   * Records and restores web history around form pages through handleForm.
   */
  public FormManager formManager = new FormManager();

  /**
   * Subclasses can clear this to keep pull-to-refresh off; it is combined with modalShown whenever
   * refresh is re-enabled.
   */
  protected boolean refreshEnabled = true;
  /**
   * Top padding for pages outside the app, computed in onAttach as action bar height plus
   * page_content_padding_top, e.g. 56 + 8 = 64 px; in-app pages get zero.
   */
  protected int externalPageTopPadding = 0;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Unchecked cast, so attaching to a context that does not implement UrlHandlerListener throws
    // ClassCastException.
    urlHandlerListener = (UrlHandlerListener) context;
    if (context instanceof WebScrollingListener) {
      webScrollingListener = (WebScrollingListener) context;
    }

    externalPageTopPadding = ViewUtils.getActionBarHeight(context) +
            context.getResources().getDimensionPixelSize(R.dimen.page_content_padding_top);
  }

  @Override
  public void onDetach() {
    // Cleared so callbacks arriving after detach see null; shouldOverrideUrl and the scroll
    // listener check for it.
    urlHandlerListener = null;
    webScrollingListener = null;

    super.onDetach();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment instance survives configuration changes, so fields like formManager and
    // modalShown persist while the view is rebuilt.
    setRetainInstance(true);
  }

  @Override
  protected int getViewResource() {
    return R.layout.web_screen;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    webScreenRefresher.setColorSchemeResources(R.color.background_drive_blue);
    webScreenRefresher.setProgressViewOffset(false,
            getResources().getDimensionPixelSize(R.dimen.app_progressbar_offsetStart),
            getResources().getDimensionPixelSize(R.dimen.app_progressbar_offsetEnd));
    // Pull-to-refresh reloads the current page.
    webScreenRefresher.setOnRefreshListener(this::reload);

    // The preloader reads only from the cache and displays the presenter's preview HTML while the
    // real page loads.
    webScreenPreloader.getSettings().setAppCacheEnabled(true);
    webScreenPreloader.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
    updatePreLoader(getBaseUrl());

    // Web view state codes go to applyState, which switches the visible views.
    webView.subscribeState(this::applyState);
    webView.setBaseUrl(getBaseUrl());
    webView.setPageLoadingListener(getPageLoadingListener());
    webView.setUploadListener(this::selectImageForUpload);

    // Touch and scroll events reach the host only if it implemented WebScrollingListener.
    webView.setScrollChangedListener(new ScrollableWebView.ScrollChangedListener() {
      @Override
      public void onTouchReleased() {
        if (webScrollingListener != null) {
          webScrollingListener.onTapUp();
        }
      }

      @Override
      public void onTouchDown() {
        if (webScrollingListener != null) {
          webScrollingListener.onTapDown();
        }
      }

      @Override
      public void onScrolled(float dx) {
        if (webScrollingListener != null) {
          webScrollingListener.handleScroll(BaseWebFragment.this.getTag(), dx);
        }
      }
    });
  }

  /**
   * Shows either the spinner or a cached preview. With no preview page for the URL, the progress
   * bar shows and the preloader hides; otherwise the preview HTML is loaded into the preloader and
   * the spinner hides. Runs on view creation, URL changes and page starts.
   */
  final void updatePreLoader(String url) {
    String pageForPreview = ((BaseWebPresenter) getPresenter())
            .getPreLoadingPage(url);

    if (pageForPreview == null) {
      if (webScreenProgressBar != null) {
        webScreenProgressBar.setVisibility(View.VISIBLE);
      }
      webScreenPreloader.setVisibility(View.GONE);
    } else {
      if (webScreenProgressBar != null) {
        webScreenProgressBar.setVisibility(View.GONE);
      }
      webScreenPreloader.setVisibility(View.VISIBLE);
      webScreenPreloader.loadData(pageForPreview, "text/html", "UTF-8");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Restore order: saved instance state wins, then state held by the presenter; only with
    // neither is a fresh load started, and logged-out users go through showGuestView.
    if (savedInstanceState != null) {
      webView.restoreState(savedInstanceState);
    } else if (getBaseState() != null) {
      webView.restoreState(getBaseState());
    } else {
      if (((BaseWebPresenter) getPresenter()).isLoggedIn()) {
        webView.reloadOrGoBack();
      } else {
        showGuestView();
      }
    }
  }

  /**
   * Subclasses can override this; by default a guest gets the same load as a logged-in user.
   */
  protected void showGuestView() {
    webView.reloadOrGoBack();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // webView is null after unbind, so saving is skipped then.
    if (webView != null) {
      webView.saveState(outState);
    }
  }

  /**
   * Bound to the retry button and also used for pull-to-refresh.
   */
  @OnClick protected void reload() {
    webView.reload();
  }

  @Override
  public void onDestroyView() {
    // The WebView is destroyed on every view teardown; because the fragment is retained, a new one
    // is bound when the view is recreated.
    webView.destroy();
    super.onDestroyView();
  }

  /**
   * Opens the image selector with camera, multi-select and cropping to 480x270 output under
   * request code 53; the selection comes back in onActivityResult.
   */
  protected void selectImageForUpload(ValueCallback<Uri> callback, ValueCallback<Uri[]> singleCallback) {
    if (getActivity() == null) {
      return;
    }
    final Intent photoPicker = new ImageSelectorActivity.Builder(getActivity())
            .setShowCamera(true)
            .setMultiSelect(true)
            .setCropEnabled(true)
            .setOutputWidth(480)
            .setOutputHeight(270)
            .setTitle(getString(R.string.pick_image)).build();
    startActivityForResult(photoPicker, 53);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the picker's request code is handled. The selected image URLs go to the web view, which
    // is null-checked because the view may already be gone.
    if (requestCode == 53) {
      if (webView != null) {
        webView.onFileChosen(ImageSelectorActivity.getSelectedImageUrls(data));
      }
    }
  }

  /**
   * Maps web view state codes to visible views. Code 0 fades into the loading container. Codes 1
   * and 2 fade loading into the web view, and 2 also ends refreshing. Code 4 hides all three
   * views. Any other code ends refreshing, hides loading and fades to retry only on a load error.
   */
  protected void applyState(int state) {
    LogHelper.logDebug("AppWebView", "on State " + state);
    // State updates can arrive while there is no activity; they are ignored then.
    if (getActivity() == null) {
      return;
    }
    switch (state) {
      case 0: {
        getActivity().invalidateOptionsMenu();
        View viewFrom = null;
        // The cross-fade needs exactly one visible source: web view VISIBLE with retry GONE fades
        // from the web view; any other mix just sets visibility directly.
        if (webView.getVisibility() == View.VISIBLE && webScreenRetryContainer.getVisibility() == View.GONE) {
          viewFrom = webView;
        } else if (webScreenRetryContainer.getVisibility() == View.VISIBLE && webView.getVisibility() == View.GONE) {
          viewFrom = webScreenRetryContainer;
        }
        if (viewFrom != null) {
          ViewUtils.crossFade(viewFrom, webScreenLoadingContainer, null, VIEW_SWITCH_DURATION);
        } else {
          webView.setVisibility(View.GONE);
          webScreenRetryContainer.setVisibility(View.GONE);
          webScreenLoadingContainer.setVisibility(View.VISIBLE);
        }
      } break;

      case 1: {
        ViewUtils.crossFade(webScreenLoadingContainer,
                webView, null,
                VIEW_SWITCH_DURATION);
      } break;

      case 2: {
        getActivity().invalidateOptionsMenu();
        webScreenRefresher.setRefreshing(false);
        // Refresh comes back only when subclasses allow it and no modal is shown.
        webScreenRefresher.setEnabled(refreshEnabled && !modalShown);
        ViewUtils.crossFade(
                webScreenLoadingContainer,
                webView, null,
                VIEW_SWITCH_DURATION);
      } break;

      case 4: {
        getActivity().invalidateOptionsMenu();
        webScreenRefresher.setRefreshing(false);
        webScreenRefresher.setEnabled(false);
        webView.setVisibility(View.GONE);
        webScreenRetryContainer.setVisibility(View.GONE);
        webScreenLoadingContainer.setVisibility(View.GONE);
      } break;

      default: {
        webScreenRefresher.setRefreshing(false);
        webScreenRefresher.setEnabled(refreshEnabled && !modalShown);
        webScreenLoadingContainer.setVisibility(View.GONE);
        if (webView.hasLoadError()) {
          ViewUtils.crossFade(
                  webView,
                  webScreenRetryContainer, null,
                  VIEW_SWITCH_DURATION);
        }
      } break;
    }
  }

  public boolean resetContent() {
    return webView.resetWebView();
  }

  /**
   * Evaluates the callback query parameter as JavaScript in the page and turns the returned string
   * into gallery content for the viewer dialog. Nothing happens below API 19, and the host
   * activity must be a DriveActivity.
   */
  final void openGallery2(String url) {
    if (getActivity() == null) {
      return;
    }

    Uri uri = Uri.parse(url);
    final String callbackName = uri.getQueryParameter("callback");
    if (Config.instance.isApi19OrLater()) {
      webView.evaluateJavascript(
              callbackName,
              (String result) -> {
                // The JavaScript result arrives asynchronously, so the activity is checked again.
                if (getActivity() == null) {
                  return;
                }
                ((DriveActivity) getActivity()).showImageViewerDialog(getGalleryContent(result));
              });
    }
  }

  /**
   * Builds the gallery from every image query parameter, starting at index; e.g.
   * ?image=a&image=b&index=1 opens b. A missing or non-numeric index throws NumberFormatException.
   */
  final void openGallery(String url) {
    if (getActivity() == null) {
      return;
    }

    Uri uri = Uri.parse(url);
    ((DriveActivity) getActivity()).showImageViewerDialog(
            getGalleryContent(
                    uri.getQueryParameters("image"),
                    Integer.parseInt(uri.getQueryParameter("index"))));
  }

  protected AppWebView.PageLoadingListener getPageLoadingListener() {
    return new BasePageLoadingListener() {
      @Override
      public void onUrlChanged(String url) {
        BaseWebFragment.this.updatePreLoader(url);
      }

      @Override
      public boolean shouldOverrideUrl(String url) {
        // URLs are intercepted only while attached and resumed; otherwise false leaves them to the
        // web view.
        if (urlHandlerListener == null || !isResumed()) {
          return false;
        }

        Pair<Boolean, Integer> result = urlHandlerListener.handleUrl(url);
        // An incomplete answer from the handler counts as not handled.
        if (result == null || result.first == null || result.second == null) {
          return false;
        } else {
          // Code 20 only logs an analytics event with the history position and current URL, then
          // continues with normal handling; a null history item skips just this logging.
          if (result.second == 20) {
              try {
                WebBackForwardList whistory = webView.copyBackForwardList();
                int currentIndex = whistory.getCurrentIndex();
                int size = whistory.getSize();
                String currentUrl = whistory.getItemAtIndex(currentIndex).getUrl();
                HashMap<String, String> map = new HashMap<>();
                map.put("currentIndex", String.valueOf(currentIndex));
                map.put("size", String.valueOf(size));
                map.put("currentUrl", currentUrl);
                FlurryUtils.logEventWithParams("select_auth_way_from_web", map);
              } catch (NullPointerException e) {

              }
          }
          if (result.first) {
            return true;
          } else {
            LogHelper.logDebug(TAG, "tryHandleUrl for " + url);
            // Codes 3, 8 and 9 act and then return false so the page still loads; 4, 5, 24 and 25
            // consume the URL; all others defer to the base listener.
            switch (result.second) {
              case 3:
                Config.instance.appendUserAgent(webView);
                break;

              case 4:
                openGallery(url);
                return true;

              case 5:
                openGallery2(url);
                return true;

              case 8:
                modalShown = true;
                webScreenRefresher.setEnabled(false);
                break;

              case 9:
                modalShown = false;
                webScreenRefresher.setEnabled(refreshEnabled);
                break;

              case 24:
                return handleForm(true, url);

              case 25:
                return handleForm(false, url);

              default:
                return super.shouldOverrideUrl(url);
            }
          }
        }
        return false;
      }

      @Override
      public void onPageStarted(WebView view, String url) {
        super.onPageStarted(view, url);
        if (needToHideSoftInput() && getActivity() != null) {
          SupportUtils.instance.hideKeyboard(getActivity());
        }
        BaseWebFragment.this.updatePreLoader(url);

        // Scroll observation and top padding change only when moving between in-app and outside
        // pages; outside pages get externalPageTopPadding so content starts below the action bar.
        boolean isInAppUrl = UrlUtils.instance.isInAppUrl(url);
        if (webView.getObserveScrolling() != isInAppUrl) {
          webView.setObserveScrolling(isInAppUrl);

          int topContentPadding = isInAppUrl ? 0 : externalPageTopPadding;
          webContentRoot.setPadding(0, topContentPadding, 0, 0);
        }
      }

      @Override
      public void onLoadingFinished() {
        goBack();
      }
    };
  }

  /**
   * Reads redirectUrl, keepHistory and replaceSource from the URL and joins redirectUrl onto a
   * fixed site root. Showing records the current history index in formManager. Hiding asks
   * formManager to restore history and triggers the activity's back press if that returns true.
   * The URL is always consumed.
   */
  protected boolean handleForm(boolean show, String url) {
    Uri uri = Uri.parse(url);
    String redirectUrl = uri.getQueryParameter("redirectUrl");
    String fullUrl = UrlUtils.instance.joinUrl("https://www.site.example/", redirectUrl);
    boolean keepHistories = uri.getBooleanQueryParameter("keepHistory", false);
    boolean replaceSource = uri.getBooleanQueryParameter("replaceSource", false);
    if (show) {
      formManager.saveHistoryIndex(webView, fullUrl);
    } else {
      if (formManager.restoreHistory(webView, fullUrl, replaceSource, keepHistories)) {
        if (getActivity() != null) {
          getActivity().onBackPressed();
        }
      }
    }
    return true;
  }

  /**
   * Falls back to the base URL when the web view has no URL yet; with neither, the page counts as
   * in-app.
   */
  public boolean isExternalUrl() {
    String url = webView == null ? null : webView.getUrl();
    if (TextUtils.isEmpty(url)) {
      url = getBaseUrl();
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }

    return UrlUtils.instance.isExternalUri(Uri.parse(url));
  }

  public boolean canGoBack() {
    return webView != null && webView.canGoBack();
  }

  /**
   * On an outside page, jumps back to the newest in-app history entry; otherwise steps back unless
   * the base URL is loaded. Returns false when nothing was done.
   */
  public boolean goBack() {
    if (isExternalUrl()) {
      return goBackToDrive2Site();
    }

    return webView != null && !webView.isBaseUrlLoaded() && webView.navigateBackSafely();
  }

  /**
   * Walks history backward from the current entry to the first one whose URL is empty or not
   * external, then jumps by the offset. E.g. current index 5 with entry 3 in-app calls
   * goBackOrForward(-2). Returns false on a null item or when no such entry exists.
   */
  private boolean goBackToDrive2Site() {
    WebBackForwardList whistory = webView.copyBackForwardList();
    int currentIndex = whistory.getCurrentIndex();
    while (currentIndex >= 0) {
      WebHistoryItem item = whistory.getItemAtIndex(currentIndex);
      if (item == null) {
        return false;
      }
      String url = item.getUrl();
      if (TextUtils.isEmpty(url) || !UrlUtils.instance.isExternalUri(Uri.parse(url))) {
        webView.goBackOrForward(currentIndex - whistory.getCurrentIndex());
        return true;
      }
      --currentIndex;
    }
    return false;
  }

  protected boolean needToHideSoftInput() {
    return true;
  }

  public String getUrl() {
    return webView != null ? webView.getUrl() : null;
  }

  protected String getBaseUrl() {
    return ((BaseWebPresenter) getPresenter()).getBaseUrl();
  }

  /**
   * State the presenter kept for this screen, used when there is no saved instance state.
   */
  protected Bundle getBaseState() {
    return ((BaseWebPresenter) getPresenter()).getState();
  }

  /**
   * Both overloads tint with gallery_background and need an attached context.
   */
  protected GalleryContent getGalleryContent(final String url) {
    return ((BaseWebPresenter) getPresenter())
            .getGalleryContent(url, ContextCompat.getColor(getContext(), R.color.gallery_background));
  }

  protected GalleryContent getGalleryContent(final List<String> urls, final int position) {
    return ((BaseWebPresenter) getPresenter())
            .getGalleryContent(urls, position, ContextCompat.getColor(getContext(), R.color.gallery_background));
  }

  @Override
  public String getSharableContent() {
    return webView == null ? null : webView.getUrl();
  }

  /**
   * Clears the cache, disk files included, before reloading, so the page is fetched again after
   * the login state changes.
   */
  public void onAuthStateChanged(boolean isLoggedIn) {
    webView.clearCache(true);
    webView.reload();
  }

  @Override
  public void startNewPost(Pair<Integer, Long> type) {
    // The host activity must be a BaseMvpActivity; the request is dropped when detached.
    BaseMvpActivity activity = (BaseMvpActivity) getActivity();
    if (activity == null) {
      return;
    }

    activity.startNewPost(type);
  }
}
