package app.selection

import com.cysaria.v3.ui.image.image.data.Image

/**
 * An image of the grid with its 1-based number in the selection, or null while it is not picked.
 */
data class SelectableImage(val image: Image, val selection: Int?) : SelectionItem() {

    /**
     * The path serves as the id, so two images with one path share an id.
     */
    val id: String get() = image.path

    val selected: Boolean get() = selection != null
}
