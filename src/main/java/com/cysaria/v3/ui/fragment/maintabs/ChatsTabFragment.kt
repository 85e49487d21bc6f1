/*
 * Shows the chats tab as a swipe-to-refresh list of partners, with its display state switched
 * through a ViewStateHolder and data updates driven by the presenter's startUpdates and
 * stopUpdates. onViewCreated wires the refresh gesture, the list and the retry button. It also
 * watches the activity-scoped TabViewModel's chat badge. onResume, retry and resumeWebView all go
 * through refreshState, and onError decides whether to show state 3. The host activity must
 * implement ChatsTabCallbacks and is held only between attach and detach.
 */
package com.cysaria.v3.ui.fragment.maintabs

import app.ui.base.ViewStateHolder
import app.ui.base2.BaseMvpFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import decoration.SpaceItemDecoration
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentTabChatsBinding
import com.cysaria.domain.model.Partner
import com.cysaria.v3.TabViewModel
import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import views.ChatsTabView

class ChatsTabFragment :
    BaseMvpFragment<ChatsTabView, ChatsTabPresenter>(),
    ChatsTabView {

    val binding by viewBinding(FragmentTabChatsBinding::bind)
    var items = arrayListOf<Partner>()
    val adapter = ChatsTabAdapter(this)

    private val viewModel: TabViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.fragment_tab_chats

    override fun loadContent() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the activity implements ChatsTabCallbacks.
        host = context as ChatsTabCallbacks
    }

    override fun onDetach() {
        // Cleared before super.onDetach so no activity reference outlives the attachment.
        host = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {

            it.swipeRefresh.setColorSchemeResources(R.color.s1_base)
            it.swipeRefresh.setOnRefreshListener {
                presenter.startUpdates()
            }
        }

        binding?.let {
            it.list.apply {
                // Predictive animations let DefaultItemAnimator animate items arriving from
                // off-screen positions.
                layoutManager = object : LinearLayoutManager(context) {

                    override fun supportsPredictiveItemAnimations(): Boolean = true
                }
                adapter = this@ChatsTabFragment.adapter
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.space_default)))
            }
        }

        binding?.let { binding ->
            binding.apply {

                with(binding) {

                    // viewStateSwitcher is lateinit and set only here when binding exists, so
                    // refreshState or onError running earlier would throw
                    // UninitializedPropertyAccessException.
                    viewStateSwitcher = ViewStateHolder(
                        list,
                        progressBar,
                        emptyView.text,
                        errorView.root as LinearLayout
                    )

                    (errorView.retry as Button).setOnClickListener {

                        refreshState()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collecting while the view exists, even when stopped, and cancels when
            // the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.bubblesInfoFlow
                    .map { it.chatBadge }
                    .distinctUntilChanged()
                    .filter { it > 0 }
                    .collectLatest {
                        scrollToTop()
                    }
            }
        }

    }

    override fun scrollToTop() {
        val lm = binding?.list?.layoutManager as? LinearLayoutManager

        if (lm == null)
            return

        val firstItemPosition = lm.findFirstCompletelyVisibleItemPosition()
        // Position -1, meaning no completely visible item such as in an empty list, counts as at
        // top, so nothing happens.
        val isAtTop = firstItemPosition <= 0

        if (!isAtTop) {
            binding?.list?.smoothScrollToPosition(0)

            // Updates restart only when a scroll was actually started.
            presenter.startUpdates()
        }
    }

    override fun refresh(show: Boolean) {

        if (show) {
            presenter.startUpdates()
        } else {
            presenter.stopUpdates()
        }
    }

    override fun bindTabView(itemView: View) {
    }

    override fun pauseWebView() {
        // The isResumed guard stops a fragment that is not resumed from changing updates.
        if (presenter.isLoggedIn() && isResumed) {

            presenter.stopUpdates()

        }
    }

    override fun resumeWebView() {

        if (presenter.isLoggedIn() && isResumed) {

            refreshState()
        }
    }

    private fun refreshState() {
        if (presenter.isLoggedIn()) {
            // The state switches to 1 only when nothing is listed yet or state 3, which onError
            // sets, is showing. Otherwise the current list stays while updates run.
            if (items.isEmpty() || viewStateSwitcher.index == 3)
                viewStateSwitcher.switchState(1)
        }
        // Runs whether or not the user is logged in.
        presenter.startUpdates()
    }

    override fun hasContent(): Boolean = false

    override fun isScrollable(): Boolean = false

    override fun isSwipeEnabled(): Boolean = false

    override fun onError(throwable: Throwable) {

        binding?.swipeRefresh?.isRefreshing = false

        // With items present the list stays visible, and the error only stops the spinner.
        if (items.isEmpty()) {
            viewStateSwitcher.switchState(3)
        }
    }

    lateinit var viewStateSwitcher: ViewStateHolder

    var host: ChatsTabCallbacks? = null

}
