/*
 * Builds the gallery state from the images the user has selected and tracks the visible page. The
 * constructor launches a coroutine that reads one emission of the images flow and publishes the
 * gallery with its starting index. Later pager moves feed the same replayed flow.
 */
package com.cysaria.v3.ui.image.gallery

import androidx.lifecycle.viewModelScope
import com.cysaria.gallery.GalleryViewModel
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.data.GalleryImage
import com.cysaria.gallery.data.GalleryImageInfo
import app.selection.SelectableImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ImageSelectorGalleryViewModel(
    imagesFlow: Flow<List<*>>,
    selectedImagePath: String
) : GalleryViewModel(null) {

    // The page index is replayed (the compiled twin passes replay, leaving the other arguments at
    // their defaults), so a screen that subscribes after the first index still gets it.
    val events = MutableSharedFlow<Int>(replay = 1)
    val images = events.asSharedFlow()

    init {
        // Only the first emission is used, so later changes to the images flow do not rebuild the
        // gallery.
        viewModelScope.launch {
            val images = imagesFlow.first()
                .filterIsInstance<SelectableImage>()
                .filter { it.selected }
                .map { it.image }

            // If the selected path is not among the selected images, indexOfFirst gives -1, and
            // that value becomes the start index.
            val index = images.indexOfFirst { it.path == selectedImagePath }
            val galleryImageInfos = images.map { image ->
                val galleryImage = GalleryImage(image.path, image.width, image.height)
                // Each image becomes its own single-image entry.
                GalleryImageInfo(listOf(galleryImage), null, null, null)
            }
            galleryState.value = Gallery(galleryImageInfos, index)
            events.emit(index)
        }
    }

    /**
     * Runs on each page change; with replay 1, late subscribers get only the latest position.
     */
    fun updatePagePosition(position: Int) {
        viewModelScope.launch {
            events.emit(position)
        }
    }
}
