package com.cysaria.v3.ui.image.gallery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.d_2
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.image.ImageSelectorViewModel
import databinding.GalleryBinding
import k1.h_2
import k1.u_2
import k1.y_2
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Gallery page nested in a parent fragment; the image selection state lives in the parent, so this
 * fragment only displays and forwards taps.
 */
internal class ImageSelectorGalleryFragment : BaseEventBusFragment() {
    override val layoutId: Int = 2131492932
    private var binding: GalleryBinding? = null
    /**
     * Scoped to the parent fragment so the selection is shared with sibling screens instead of
     * being recreated here.
     */
    val imageViewModel: ImageSelectorViewModel by viewModels(ownerProducer = { requireParentFragment() })
    internal val galleryViewModel: GalleryViewModel by viewModels {
        GalleryViewModelFactory { consumeResourceInitializer() }
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down so flows and listeners cannot reach a stale view;
        // any binding!! access after this point throws.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = GalleryBinding.bind(view)
        d_2.v(binding!!.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { _, insets ->
            binding!!.appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Pushes the app bar below the status bar; the insets are returned unconsumed so
                // children still receive them.
                topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            insets
        }

        binding!!.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding!!.frameLayout.setOnClickListener {
            galleryViewModel.selectImage()
        }
        binding!!.viewer.listener = { position: Int ->
            galleryViewModel.onPageSelected(position)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs from CREATED, so the checkbox and app bar keep updating while the
            // view is stopped but not yet destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    galleryViewModel
                        .mainTabs
                        .onEach { binding!!.viewer.showGallery(it) }
                        .flatMapLatest {
                            combine(
                                galleryViewModel.images,
                                imageViewModel.selectedImagesHolder
                            ) { index, selectedImages ->
                                val pagerAdapter = binding!!.viewer.viewerPagerAdapter
                                // An index outside the adapter's list gives a null image, which
                                // leaves the checkbox unchecked.
                                val image = pagerAdapter.c.getOrNull(index)?.images?.first()

                                // The checkbox shows whether the current page's image is among the selected ones
                                binding!!.checkbox.isChecked =
                                    selectedImages.any { it.image.url == image?.url }
                            }
                        }
                        .collect()
                }
                launch {
                    // collectLatest drops an unfinished transition setup when visibility toggles
                    // again quickly.
                    galleryViewModel.isVisible.collectLatest { visible ->
                        val transition: u_2 = h_2()
                        transition.f.add(binding!!.appBarLayout)
                        // The transition must start before the visibility change so the app bar
                        // change is animated.
                        y_2.a(binding!!.root, transition)
                        binding!!.appBarLayout.isVisible = visible
                    }
                }
            }
        }
    }
}
