/*
 * Handles clicks in the image selector gallery, either backing out through the activity's back
 * dispatcher or turning the viewer's current page into an Image and passing it to the selector
 * view model.
 */
package com.cysaria.v3.ui.image.gallery

import android.view.View
import com.cysaria.v3.ui.image.image.data.Image

// Type 0 navigates back; any other type picks the image currently shown in the viewer.
internal class GalleryClickListener(
    private val fragment: ImageSelectorGalleryFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            else -> {
                val binding = fragment.binding!!

                // Takes the first image of the item at the pager's current page; an out-of-range
                // page or an empty image list gives null, so nothing is selected.
                val image = binding.viewer
                    .binding.viewPager
                    .currentItem
                    .let { binding.viewer.viewerPagerAdapter.items.getOrNull(it) }
                    ?.images
                    ?.firstOrNull()
                    ?.let {
                        // A missing width or height defaults to 0.
                        Image(it.w ?: 0, it.h ?: 0, 0L, "", it.url)
                    }

                if (image != null) {
                    fragment.imageSelectorViewModel.onImageClick(image)
                }
            }
        }
    }
}
