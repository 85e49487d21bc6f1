/*
 * Shows a menu list from MenuViewModel, with pull-to-refresh, a progress view and an empty state
 * with a retry button. onViewCreated routes the swipe gesture and the retry button to
 * viewModel.refresh(), then collects three view-model flows: the authorization flag toggles the
 * bottom spacing, uiState switches which views are visible, and the item list goes to the adapter.
 * The host context must implement both MoreTabCallback and MoreTabListener. The host calls the
 * TabView overrides to refresh, scroll or forward errors.
 */
package com.cysaria.tab.more

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base2.BaseBusFragment
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentTabMoreBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.ui.common.DriveActivity
import com.cysaria.v3.ui.common.PresenterDriveActivity
import com.cysaria.v3.ui.fragment.maintabs.TabView
import com.syvora.androidkit.source.ErrorState
import com.syvora.androidkit.source.Idle
import com.syvora.androidkit.source.Loading
import decoration.BottomItemDecorator
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.more.MoreAdapter

class MoreTabFragment : BaseBusFragment(), TabView {

    /**
     * Assigned in onViewCreated before the collectors start, because the authorized collector
     * writes to it.
     */
    private lateinit var bottomItemDecorator: BottomItemDecorator
    /**
     * Taken from the context in onAttach and null again after onDetach.
     */
    internal var hostListener: MoreTabCallback? = null
    internal var activityListener: MoreTabListener? = null
    private val binding by viewBinding(FragmentTabMoreBinding::bind)

    /**
     * The handlers read the listeners at click time, so the adapter can be built before attach.
     */
    private val adapter = MoreAdapter(MoreTabCallback2(this, 0), MoreTabCallback2(this, 1))

    /**
     * Must be injected before viewModel is first read, because the delegate calls it lazily.
     */
    @Inject
    lateinit var viewModelProvider: Provider<MenuViewModel>

    private val viewModel: MenuViewModel by factoryViewModels {
        viewModelProvider.get()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? DriveActivity)?.onFirstLaunch()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // These are hard casts, so a host that lacks either interface throws ClassCastException at
        // attach.
        hostListener = context as MoreTabCallback
        activityListener = context as MoreTabListener
    }

    override fun onDetach() {
        hostListener = null
        activityListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.setColorSchemeResources(R.color.color_primary)
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        binding.moreList.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@MoreTabFragment.adapter
            // The spacing is read in pixels from a dimension resource, and the decorator is kept
            // so the authorized flow can switch it on and off.
            bottomItemDecorator = BottomItemDecorator(resources.getDimensionPixelSize(R.dimen.more_bottom_spacing))
            addItemDecoration(bottomItemDecorator)
        }

        binding.emptyState.button.setOnClickListener { viewModel.refresh() }

        // Subscribe to state
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection keeps running while the view exists, even when stopped, and
            // is cancelled when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.authorized.collectLatest { authorized ->
                        bottomItemDecorator.enabled = !authorized
                    }
                }
                launch {
                    viewModel.uiState.collectLatest { state ->
                        when (state) {
                            // Idle stops the swipe spinner and shows the list even when it is
                            // empty.
                            Idle -> {
                                binding.swipeRefresh.isRefreshing = false
                                binding.moreList.visibility = View.VISIBLE
                                binding.emptyState.root.visibility = View.GONE
                                binding.moreProgress.visibility = View.GONE
                            }
                            // Loading leaves the swipe spinner as it is. If the adapter has 0
                            // items, the list is hidden and the centered progress is shown; with
                            // items, the list stays and the progress is hidden.
                            Loading -> {
                                binding.moreList.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                                binding.emptyState.root.visibility = View.GONE
                                binding.moreProgress.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                            }
                            is ErrorState -> {
                                binding.swipeRefresh.isRefreshing = false
                                binding.moreList.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                                binding.emptyState.root.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                                binding.moreProgress.visibility = View.GONE
                                onError(state.throwable)
                            }
                        }
                    }
                }
                launch {
                    // collectLatest drops an unfinished handling step when a newer list arrives,
                    // and submitList does the diffing.
                    viewModel.itemsFlow.collectLatest { items ->
                        adapter.submitList(items)
                    }
                }
            }
        }
    }

    override fun isSwipeEnabled(): Boolean = false
    /**
     * Reloads the data and enables or disables the swipe gesture according to the argument.
     */
    override fun refresh(isSwipeEnabled: Boolean) {
        viewModel.refresh()
        binding.swipeRefresh.isEnabled = isSwipeEnabled
    }
    override fun scrollToTop() {
        binding.moreList.scrollToPosition(0)
    }
    /**
     * Forwarded only when the activity is a PresenterDriveActivity; otherwise the error is dropped
     * and Unit is returned.
     */
    override fun onError(e: Throwable): Unit = (activity as? PresenterDriveActivity<*>)?.onError(e) ?: Unit
    override fun pauseWebView() {}
    /**
     * Resuming triggers a reload, while pausing does nothing.
     */
    override fun resumeWebView() {
        viewModel.refresh()
    }
    override fun getLayoutId(): Int = R.layout.fragment_tab_more
    override fun loadContent() {}
    /**
     * Reports no content whatever the adapter holds.
     */
    override fun hasContent(): Boolean = false
    override fun isScrollable(): Boolean = false
    override fun bindTabView(view: View) {}
}
