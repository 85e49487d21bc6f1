/*
 * Contract that a main-screen tab implements: binding its view, loading and refreshing content,
 * scrolling, and pausing or resuming a web view, along with error callbacks.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.view.View;

import com.cysaria.v3.mvp.core.ErrorCallback;

public interface TabView extends ErrorCallback {
    void bindTabView(View view);

    boolean hasContent();

    boolean isScrollable();

    boolean isSwipeEnabled();

    void loadContent();

    void pauseWebView();

    void refresh(boolean fromMainFragment);

    void resumeWebView();

    void scrollToTop();
}
