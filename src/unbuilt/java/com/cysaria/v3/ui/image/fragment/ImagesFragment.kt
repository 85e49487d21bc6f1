/*
 * Shows the images of one folder in a three-column grid. The arguments carry the folder path,
 * folder name and a single-select flag. The path feeds the view model's image flow, whose lists go
 * into the adapter, while the name is sent as a LoadFolder request on every resume. Adapter events
 * are passed to handle.
 */
package com.cysaria.v3.ui.image.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.databinding.FragmentImagesBinding
import com.cysaria.v3.ui.image.ImagesViewModel
import com.cysaria.v3.ui.image.LoadFolder
import base.BaseFragment
import viewbinding.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import adapter.ImagesAdapter

class ImagesFragment : BaseFragment() {

    private val viewModel: ImagesViewModel by viewModels()

    private val binding by viewBinding(FragmentImagesBinding::bind)

    private lateinit var imagesAdapter: ImagesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_images, container, false)

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just once, so returning to the screen sends LoadFolder
        // again. A missing name argument becomes an empty string.
        viewModel.handle(LoadFolder(requireArguments().getString(ARG_FOLDER_NAME, "")))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val singleSelectMode = requireArguments().getBoolean(ARG_SINGLE_SELECT_MODE, false)

        imagesAdapter = ImagesAdapter(singleSelectMode, ::handle)
        // Saved scroll state is held back until the first non-empty list arrives, so it is not
        // applied to an empty grid.
        imagesAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        binding.imagesRv.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = imagesAdapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops with the view and restarts whenever the view lifecycle re-enters
            // CREATED. imagesAdapter is assigned above, so the lateinit field is already set when
            // lists arrive.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.images(
                    requireArguments().getString(ARG_FOLDER_PATH, ""),
                    requireContext().contentResolver,
                ).collectLatest { imagesAdapter.submitList(it) }
            }
        }
    }

    companion object {

        private const val ARG_FOLDER_PATH = "arg_folderPath"
        private const val ARG_FOLDER_NAME = "arg_folderName"
        private const val ARG_SINGLE_SELECT_MODE = "arg_singleSelect"
    }
}
