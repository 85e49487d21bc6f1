/*
 * Connects viewer gestures to the gallery fragment: taps toggle UI visibility, page changes go to
 * the view model, sliding fades the background and toolbar, and dismissing backs out.
 */
package com.cysaria.v3.ui.image.gallery

import androidx.core.view.isGone
import kotlin.math.roundToInt
import viewer.ViewerListener

internal class ViewerPagerListener(
    private val fragment: ImageSelectorGalleryFragment
) : ViewerListener {

    private val background = fragment.binding!!
        .root
        .background
        .mutate()

    override fun onSingleTap() {
        val uiVisible = fragment.galleryViewModel.isVisibleState
        uiVisible.value = !uiVisible.value
    }

    override fun onPageSelected(position: Int, pageCount: Int) {
        fragment.galleryViewModel.updatePagePosition(position)
    }

    override fun onSlide(progress: Float) {
        // Progress 1 gives alpha 255 and 0.5 gives 128. The toolbar hides once progress drops
        // below 0.9.
        background.alpha = (255 * progress).roundToInt()
        fragment.binding?.let { binding ->
            binding.toolbar.isGone = progress < 0.9f
        }
    }

    override fun onDismiss() {
        // Skips back navigation when the fragment is detached or already being removed.
        if (fragment.isAdded && !fragment.isRemoving) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
