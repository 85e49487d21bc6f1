/*
 * Shows a full-screen pager over a folder's images, with a checkbox that reflects whether the
 * current image is selected and an app bar that can be shown or hidden. The binding exists only
 * between onViewCreated and onDestroyView. Two coroutines tied to the view lifecycle drive the UI.
 * One passes each emitted gallery to the viewer and matches the current page against the selection
 * shared through the parent's view model. The other animates the app bar whenever visibility
 * changes.
 */
package com.cysaria.v3.ui.image.gallery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.cysaria.R
import com.cysaria.databinding.FragmentImageSelectorGalleryBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.image.ImageSelectorViewModel
import com.cysaria.v3.ui.image.sort.data.Sort
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ImageSelectorGalleryFragment : BaseEventBusFragment() {
    override val layoutId: Int = R.layout.fragment_image_selector_gallery
    /**
     * Non-null only between onViewCreated and onDestroyView, and every binding!! below relies on
     * that window.
     */
    var binding: FragmentImageSelectorGalleryBinding? = null
    /**
     * Scoped to the parent fragment, so the selected images are shared with it;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    val imageSelectorViewModel: ImageSelectorViewModel by viewModels(ownerProducer = { requireParentFragment() })
    internal val galleryViewModel: ImageSelectorGalleryViewModel by factoryViewModels {
        ViewModelInitializer(this, 1)() as ImageSelectorGalleryViewModel
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentImageSelectorGalleryBinding.bind(view)

        // Moves the app bar below the status bar by the system bars' top inset, then returns the
        // insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { _, insets ->
            binding!!.appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            insets
        }

        binding!!.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding!!.frameLayout.setOnClickListener(GalleryClickListener(this, 1))
        binding!!.viewer.listener = ViewerPagerListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection keeps updating the views while stopped and is cancelled
            // only when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    galleryViewModel
                        .mainTabs
                        .onEach { binding!!.viewer.setGallery(it) }
                        .flatMapLatest {
                            combine(
                                galleryViewModel.images,
                                imageSelectorViewModel.selectedImagesHolder
                            ) { index, selectedImages ->
                                // An index outside the gallery's pages gives a null image, which
                                // leaves the checkbox unchecked.
                                val image = it.pictures.getOrNull(index)?.images?.firstOrNull()

                                // The checkbox shows whether the current page's image is among the selected ones
                                binding!!.checkbox.isChecked =
                                    selectedImages.any { it.image.path == image?.url }
                            }
                        }
                        .collect()
                }
                launch {
                    // collectLatest drops the handling of an older value if a newer one arrives
                    // first.
                    galleryViewModel.isVisible.collectLatest { visible ->
                        val transition: Transition = AutoTransition()
                        transition.addTarget(binding!!.appBarLayout)
                        // Must run before the visibility change so that change is animated, and
                        // addTarget limits the animation to the app bar.
                        TransitionManager.beginDelayedTransition(binding!!.root, transition)
                        binding!!.appBarLayout.isVisible = visible
                    }
                }
            }
        }
    }

    companion object {
        // Opens on the image [selectedImagePath] of the folder, ordered by [sort].
        fun newInstance(folderPath: String, sort: Sort, selectedImagePath: String) = ImageSelectorGalleryFragment().apply {
            // bundleOf throws for value types it cannot store, so Sort must be one it accepts,
            // such as Serializable or Parcelable.
            arguments = bundleOf("arg_folder" to folderPath, "arg_sort" to sort, "arg_selectedImage" to selectedImagePath)
        }
    }
}
