/*
 * Feed tab web fragment whose scroll-to-top tap doubles as pull-to-refresh, and whose refresh
 * reloads the page without clearing the cache first.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import com.cysaria.databinding.FragmentWebBinding;

import com.cysaria.v3.widgets.CustomSwipeToRefreshLayout;
import com.cysaria.web.widget.AppWebView;

import presenters.FeedTabPresenter;

public final class ScrollToTopWebFragment extends BaseTabWebFragment<TabViewContract, FeedTabPresenter> {
    @Override // com.cysaria.v3.ui.fragment.maintabs.BaseTabWebFragment
    public final void scrollToTop() {
        FragmentWebBinding fragmentWebBinding = getBinding();
        if (fragmentWebBinding != null) {
            AppWebView webView = (AppWebView) fragmentWebBinding.webView;
            // Nothing happens unless the web view is in a terminal state. At scrollY 0 a tap shows
            // the refresh spinner and reloads, while at scrollY 500 it only scrolls to the top,
            // and a second tap then reloads.
            if (webView.isInTerminalState()) {
                if (webView.getScrollY() == 0) {
                    ((CustomSwipeToRefreshLayout) fragmentWebBinding.swipeLayout).setRefreshing(true);
                    reloadPage();
                } else {
                    webView.scrollTo(0, 0);
                }
            }
        }
    }

    @Override // com.cysaria.v3.ui.fragment.maintabs.BaseTabWebFragment
    public final void refresh(boolean fromMainFragment) {
        reloadPage();
    }
}
