package com.cysaria.v3.ui.fragment.maintabs

import presenters.HomeTabPresenter
import app.web.client.PageState
import com.cysaria.v3.widgets.CustomSwipeToRefreshLayout

class ListTabFragment: BaseTabWebFragment<TabViewContract, HomeTabPresenter>() {

    override fun scrollToTop() {
        binding?.apply {
            if (webView.isInTerminalState()) {
                if (webView.scrollY == 0) {
                    (swipeRefresh as CustomSwipeToRefreshLayout).isRefreshing = true
                    reload()
                } else {
                    webView.scrollTo(0, 0)
                }
            }
        }
    }

    /**
     * silent is ignored; every refresh reloads.
     */
    override fun refresh(silent: Boolean) {
        reload()
    }

    override fun resumeWebView() {
        super.resumeWebView()
        // Reloads on resume only when the page is Idle, with no login check.
        if (binding?.webView?.state ==  PageState.Idle)
            reload()
    }
}
