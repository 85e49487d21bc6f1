package com.cysaria.gallery

import kotlin.math.roundToInt
import viewer.ViewerListener

/**
 * The gallery dialog's answer to its viewer: a tap shows or hides the bars, a new page gets its
 * title and description, a swipe fades the black background and a finished swipe closes the dialog.
 */
internal class GalleryViewerListener(private val fragment: GalleryFragment) : ViewerListener {

    override fun onSingleTap() {
        // A tap flips the view model's flag, so two taps bring the bars back to where they were.
        val visible = fragment.viewModel.isVisibleState
        visible.value = !visible.value
    }

    override fun onPageSelected(position: Int, pageCount: Int) {
        // The title and description follow the page; the gallery itself stays as it was opened.
        fragment.showPageTitle(position, pageCount)
        // getOrNull gives null for a position past the list or while no gallery is loaded, so the
        // description is bound with null.
        fragment.bindDescription(fragment.viewModel.galleryState.value?.pictures?.getOrNull(position))
    }

    override fun onSlide(progress: Float) {
        // Progress 0..1 maps to alpha 0..255, e.g. 0.5 gives 128.
        fragment.binding.root.background?.mutate()?.alpha = (255 * progress).roundToInt()
    }

    override fun onDismiss() {
        // Skips while the dialog is detached or already being removed.
        if (fragment.isAdded && !fragment.isRemoving) {
            fragment.dismiss()
        }
    }
}
