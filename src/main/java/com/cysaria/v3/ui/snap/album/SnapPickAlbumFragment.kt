/*
 * Hosts the album-picking step of snap creation: it shows a vertical list of albums with one
 * footer view, and it enables the publish button from view-model state. The fragment-scoped view
 * model supplies the album list and the button state. On publish, the fragment reads the selected
 * album from that view model and hands it, with the switch state, to the activity-scoped view
 * model. albumsAdapter is assigned in onViewCreated before the collectors that feed it are
 * launched.
 */
package com.cysaria.v3.ui.snap.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.android.viewBinding
import com.cysaria.R
import com.cysaria.databinding.FragmentSnapPickAlbumBinding
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.snap.CreateSnapViewModel
import com.cysaria.v3.ui.snap.TargetAlbum
import logging.AppLogger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import adapters.MergedAdapter
import javax.inject.Provider
import snap.albumlist.adapter.SnapAlbumListAdapter

class SnapPickAlbumFragment : BaseEventBusFragment() {
    override val layoutId = R.layout.fragment_snap_pick_album
    private val binding by viewBinding(FragmentSnapPickAlbumBinding::bind)
    lateinit var contentStore: Provider<SnapPickAlbumViewModel>
    /**
     * Scoped to the host activity, so the album chosen here reaches the same CreateSnapViewModel
     * instance that the activity's other screens see.
     */
    private val activityViewModel: CreateSnapViewModel by activityViewModels()
    /**
     * Created lazily on first access through the factory, which wraps a supplier that receives
     * this fragment, and is kept for the fragment's lifetime.
     */
    val viewModel: SnapPickAlbumViewModel by viewModels {
        GalleryViewModelFactory(SnapPickAlbumViewModelSupplier(this))
    }
    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var albumsAdapter: SnapAlbumListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setTitle(R.string.pick_album)
            setNavigationIcon(R.drawable.ic_post_back)
            setNavigationOnClickListener(SnapPickAlbumClickListener(this@SnapPickAlbumFragment, 1))
        }
        // The cast throws ClassCastException if the bound view is not a Button.
        val nextButton = binding.buttonBinding.button as Button
        nextButton.apply {
            setText(R.string.publish)
            setOnClickListener(SnapPickAlbumClickListener(this@SnapPickAlbumFragment, 0))
        }
        val editTitleListener = AlbumNameChangeListener(this)
        val selectAlbumClickListener = AlbumItemClickListener(this)
        albumsAdapter = SnapAlbumListAdapter(editTitleListener, selectAlbumClickListener)
        // Passing false with the parent gives the footer RecyclerView layout params but does not
        // attach it, so the merged adapter can add it as an item.
        val overviewOptionFooter = LayoutInflater.from(binding.recyclerView.context).inflate(R.layout.item_create_snap, binding.recyclerView, false)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // albums list followed by a single footer view
            adapter = MergedAdapter(albumsAdapter, MergedAdapter().apply { footerView = overviewOptionFooter })
            val dividerColor = context.getColor(R.color.divider)
            addItemDecoration(SnapPickAlbumDividerDecoration(dividerColor))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors restart each time the view lifecycle reaches CREATED and are
            // cancelled when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // The button is enabled only for an exact true, so null or false disables it.
                    viewModel.snapsState.collectLatest {
                        (binding.buttonBinding.button as Button).isEnabled = it == true
                    }
                }
                launch {
                    viewModel.listItemsFlow.collectLatest {
                        albumsAdapter.submitList(it)
                    }
                }
            }
        }
    }

    fun publishSelectedSnap() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // first() suspends until the flow emits. A null or non-TargetAlbum value makes the
                // cast throw, and the catch below logs it instead of publishing.
                val targetAlbum = viewModel.albumSnapsFlow.first() as TargetAlbum
                val commentsEnabled = binding.switchCompat.isChecked
                activityViewModel.updateAlbum(targetAlbum, commentsEnabled)
            } catch (e: Exception) {
                AppLogger.logError(e, "Can't publish snap, no selected album")
            }
        }
    }
}
