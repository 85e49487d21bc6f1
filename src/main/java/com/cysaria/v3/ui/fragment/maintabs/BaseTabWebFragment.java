/*
 * Shared tab behaviour for fragments whose content is a web view: the tab reports itself as
 * neither scrollable nor swipe-enabled, and pause, resume and refresh go to the AppWebView in the
 * current binding. When the binding is null, these calls do nothing. The presenter is attached
 * once the activity is created, and scrollToTop is left empty for subclasses to override.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.os.Bundle;

import com.cysaria.databinding.FragmentWebBinding;

import com.cysaria.web.WebFragment;
import com.cysaria.web.widget.AppWebView;

import kotlinx.coroutines.flow.MutableStateFlow;

import presenters.WebPresenter;

import app.web.client.PageState;

public abstract class BaseTabWebFragment<V extends TabViewContract, T extends WebPresenter> extends WebFragment<V, T> implements TabViewContract {
    @Override // com.cysaria.v3.ui.fragment.maintabs.TabView
    final public boolean isScrollable() {
        return false;
    }

    @Override // com.cysaria.v3.ui.fragment.maintabs.TabView
    final public boolean isSwipeEnabled() {
        return false;
    }

    @Override // com.cysaria.v3.ui.fragment.maintabs.TabView
    public final void pauseWebView() {
        FragmentWebBinding fragmentWebBinding = getBinding();
        if (fragmentWebBinding != null) {
            AppWebView appWebView = (AppWebView) fragmentWebBinding.webView;
            if (appWebView != null) {
                appWebView.onPause();
            }
        }
    }

    @Override // com.cysaria.v3.ui.fragment.maintabs.TabView
    public void scrollToTop() {
    }

    @Override // com.cysaria.v3.ui.fragment.maintabs.TabView
    public void refresh(boolean fromMainFragment) {
        FragmentWebBinding fragmentWebBinding = getBinding();
        if (fragmentWebBinding != null) {
            AppWebView appWebView = (AppWebView) fragmentWebBinding.webView;
            if (appWebView != null) {
                // The fromMainFragment flag is ignored, and the cache is cleared before the reload
                // so the page is fetched again rather than served from cache.
                appWebView.clearCache(true);
                appWebView.reload();
            }
        }
    }

    @Override // com.cysaria.v3.ui.fragment.maintabs.TabView
    public void resumeWebView() {
        FragmentWebBinding fragmentWebBinding = getBinding();
        if (fragmentWebBinding != null) {
            AppWebView appWebView = (AppWebView) fragmentWebBinding.webView;
            appWebView.onResume();
            // A logged-in user gets the page loaded or retried; otherwise the page state flow is
            // set to Hidden and nothing loads.
            if (((WebPresenter) getPresenter()).isLoggedIn()) {
                appWebView.loadOrRetry();
                return;
            }
            MutableStateFlow<PageState> q = appWebView.getStateFlow();
            PageState state = q.getValue();
            q.setValue(PageState.Hidden.INSTANCE);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // Attaching after the super call runs it once the base class has finished its own setup,
        // and final keeps subclasses from skipping it.
        super.onActivityCreated(bundle);
        getPresenter().attach(this);
    }
}
