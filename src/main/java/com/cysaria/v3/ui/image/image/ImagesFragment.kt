/*
 * Shows one folder's images in a grid, using a view model shared with the parent fragment and a
 * sort view model whose flow sets the order. newInstance stores the folder path and name as
 * arguments. Every resume reports the folder name to the shared view model. onViewCreated builds
 * the adapter and grid, then starts collecting image lists into the adapter. Adapter callbacks
 * send clicks back to the shared view model or open the sort dialog.
 */
package com.cysaria.v3.ui.image.image

import adapter.ImagesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentImagesBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.ui.image.ImageSelectorViewModel
import com.cysaria.v3.ui.image.Images
import com.cysaria.v3.ui.image.folder.FoldersSpanSizeLookup
import com.cysaria.v3.ui.image.sort.SortDialogFragment
import com.cysaria.v3.ui.image.sort.SortViewModel
import com.cysaria.v3.ui.image.sort.data.SortStateType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import recycler.submitList

class ImagesFragment : BaseFragment() {
    private val binding by viewBinding(FragmentImagesBinding::bind)

    // Shared with the parent fragment
    private val viewModel: ImageSelectorViewModel by viewModels({ requireParentFragment() })
    private val sortViewModel: SortViewModel by factoryViewModels { SortViewModel(SortStateType.Dialog) }

    /**
     * Assigned in onViewCreated before collection starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imagesAdapter: ImagesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the parent's current folder is set again each time this
        // fragment returns to the foreground; a missing argument becomes an empty name.
        val folderName = requireArguments().getString(EXTRA_FOLDER_NAME).orEmpty()
        viewModel.setFolder(Images(folderName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opening the gallery passes the folder path, the sort value current at click time and the
        // clicked image's path.
        imagesAdapter = ImagesAdapter(
            invokeOpenGallery = {
                val folderPath: String = requireArguments().getString(EXTRA_FOLDER_PATH).orEmpty()
                viewModel.openGallery(folderPath, sortViewModel.sortFlow.value, it.path) },
            invokeGetImageSize = { viewModel.onImageClick(it) },
            invokeSortFragment = { SortDialogFragment().show(childFragmentManager, "images_sort") }
        )

        // PREVENT makes RecyclerView hold back restoring saved scroll state while this policy
        // stays set.
        imagesAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        binding.imagesList.let {
            it.adapter = imagesAdapter
            it.layoutManager = GridLayoutManager(it.context, SPAN_COUNT).apply {
                spanSizeLookup = FoldersSpanSizeLookup(this@ImagesFragment, 1)
            }
        }

        // Collect images while the fragment is at least created
        viewLifecycleOwner.lifecycleScope.launch {
            // Scoped to the view lifecycle, so collection stops when the view is destroyed and
            // does not outlive it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectImages()
            }
        }
    }

    private suspend fun collectImages() {
        val folderPath: String = requireArguments().getString(EXTRA_FOLDER_PATH).orEmpty()
        // collectLatest cancels an unfinished submit when a newer list arrives, so only the latest
        // list reaches the grid.
        viewModel.imagesFlow(folderPath, requireContext().contentResolver, sortViewModel.sortFlow).collectLatest {
            imagesAdapter.submitList(binding.imagesList, it)
        }
    }

    companion object {
        const val SPAN_COUNT = 3
        const val EXTRA_FOLDER_NAME = "arg_folderName"
        const val EXTRA_FOLDER_PATH = "arg_folderPath"

        /**
         * Callers must create the fragment through this method, since requireArguments throws if
         * arguments were never set.
         */
        fun newInstance(folderPath: String, folderName: String) = ImagesFragment().apply {
            arguments = bundleOf(EXTRA_FOLDER_PATH to folderPath, EXTRA_FOLDER_NAME to folderName)
        }
    }
}
