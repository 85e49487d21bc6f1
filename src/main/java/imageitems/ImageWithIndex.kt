package imageitems

import com.cysaria.v3.ui.image.image.data.Image

/**
 * A picked image with its 1-based position in the selection.
 */
data class ImageWithIndex(val image: Image, val index: Int)
