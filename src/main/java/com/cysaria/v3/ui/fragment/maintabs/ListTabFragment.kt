/*
 * Web tab that reloads its page on refresh, on resume while the page state is None, and on
 * scroll-to-top when already at the top.
 */
package com.cysaria.v3.ui.fragment.maintabs

import presenters.HomeTabPresenter
import app.web.client.PageState
import com.cysaria.v3.widgets.CustomSwipeToRefreshLayout

class ListTabFragment: BaseTabWebFragment<TabViewContract, HomeTabPresenter>() {

    override fun scrollToTop() {
        binding?.apply {
            // Does nothing unless the web view is in a terminal state; at scrollY 0 it shows the
            // spinner and reloads, otherwise it scrolls to 0,0.
            if (webView.isInTerminalState) {
                if (webView.scrollY == 0) {
                    (swipeLayout as CustomSwipeToRefreshLayout).isRefreshing = true
                    reloadPage()
                } else {
                    webView.scrollTo(0, 0)
                }
            }
        }
    }

    override fun refresh(silent: Boolean) {
        reloadPage()
    }

    override fun resumeWebView() {
        super.resumeWebView()
        if (binding?.webView?.state ==  PageState.None)
            reloadPage()
    }
}
