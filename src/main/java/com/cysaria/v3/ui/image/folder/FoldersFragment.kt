/*
 * Shows the picker's folder screen as a two-column grid: a sort row first, then the rows from
 * FilteredFlow over the loading state, then the folders read through the content resolver. The
 * image selector view model comes from the parent fragment, while the sort view model belongs to
 * this fragment. Its sort choice both fills the sort row and is handed to the folder query. Each
 * resume sets the selector's state back to Folders, and a folder tap adds an images item to the
 * shared navigator.
 */
package com.cysaria.v3.ui.image.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.folders.FolderAdapter
import app.ui.folders.FolderListener
import app.ui.folders.ListItem
import app.ui.folders.SortItem
import base.BaseFragment
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentFoldersBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.ui.image.FilteredFlow
import com.cysaria.v3.ui.image.Folders
import com.cysaria.v3.ui.image.ImageSelectorNavItem
import com.cysaria.v3.ui.image.ImageSelectorViewModel
import com.cysaria.v3.ui.image.sort.SortDialogFragment
import com.cysaria.v3.ui.image.sort.SortViewModel
import com.cysaria.v3.ui.image.sort.data.SortStateType
import com.syvora.androidkit.navigation.AddItemCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The picker's first screen: the sort row, the camera and the folders holding images. A folder
 * opens its image grid on top of this screen.
 */
class FoldersFragment : BaseFragment() {

    private val binding by viewBinding(FragmentFoldersBinding::bind)

    // Shared with the parent fragment
    val viewModelLazy = viewModels<ImageSelectorViewModel>({ requireParentFragment() })
    /**
     * Built with SortStateType.HorizontalBottom only the first time this fragment's view model
     * store has none.
     */
    private val sortViewModel: SortViewModel by factoryViewModels { SortViewModel(SortStateType.HorizontalBottom) }

    internal lateinit var adapter: FolderAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_folders, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the shared state is set back to Folders
        // whenever this screen comes to the front again.
        viewModelLazy.value.setFolder(Folders)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModelLazy.value

        // A parent that is not a FolderListener passes null here.
        adapter = FolderAdapter(
            parentFragment as? FolderListener,
            { SortDialogFragment().show(childFragmentManager, "folders_sort") },
            { folder ->
                // Opens the image list for the tapped folder, keyed by its path.
                viewModel.navigator.navigate(AddItemCommand(ImageSelectorNavItem.Images(folder.path.orEmpty(), folder.name)))
            }
        )
        binding.recyclerView.let {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(it.context, SPAN_COUNT).apply {
                spanSizeLookup = FoldersSpanSizeLookup(this@FoldersFragment, 0)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view's lifecycle, so collection starts with the view and stops when the
            // view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                @Suppress("UNCHECKED_CAST")
                val cameraRow = FilteredFlow(viewModel.isLoading, 0) as Flow<List<ListItem>>
                // Nothing is submitted until each of the three flows has emitted once; after that,
                // every new value from any of them rebuilds the whole list.
                combine(
                    sortViewModel.sortFlow,
                    cameraRow,
                    viewModel.foldersFlow(requireContext().contentResolver, sortViewModel.sortFlow)
                ) { sort, camera, folders ->
                    listOf(SortItem(sort)) + camera + folders
                }.collectLatest { adapter.submitList(it) }
            }
        }
    }

    companion object {
        const val SPAN_COUNT = 2
    }
}
