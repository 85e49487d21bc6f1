/*
 * Web tab for notifications that reloads or scrolls its page on demand and reacts to the badge
 * counts in the activity-scoped TabViewModel. A silent refresh makes the web view visible and
 * calls loadOrRetry, while a non-silent one stops loading. Once the view is created, each change
 * of the notification badge to a positive value calls scrollToTop, which may reload the page.
 */
package com.cysaria.v3.ui.fragment.maintabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.v3.TabViewModel
import com.cysaria.v3.widgets.CustomSwipeToRefreshLayout
import presenters.NotificationTabPresenter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NotificationsTabFragment: BaseTabWebFragment<TabViewContract, NotificationTabPresenter>() {

    val viewModel: TabViewModel by activityViewModels()

    fun stopWebLoading() {
        binding?.webView?.stopLoading()
    }

    override fun scrollToTop() {
        binding?.apply {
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
        // A non-silent refresh only stops any load in progress and does not reload.
        if (silent) {
            binding?.webView?.apply {
                visibility = View.VISIBLE
                loadOrRetry()
            }
        } else {
            stopWebLoading()
        }
    }

    override fun resumeWebView() {
        super.resumeWebView()
        // Reloads on resume only when the presenter reports a login and the web view is in a
        // terminal state.
        if (presenter.isLoggedIn() && binding?.webView?.isInTerminalState == true)
            reloadPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled with
            // the view, and distinctUntilChanged means a repeated count such as 3 then 3 triggers
            // scrollToTop only once.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each new positive notification count scrolls the page back to the top.
                viewModel.bubblesInfoFlow
                    .map { it.notificationBadge }
                    .distinctUntilChanged()
                    .filter { it > 0 }
                    .collect {
                        scrollToTop()
                    }
            }
        }
    }
}
