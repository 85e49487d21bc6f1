/*
 * Wraps a picked image file, reading its dimensions from disk when they are unknown. It decides
 * once, at construction, whether the image fits the given limits, and can be converted to an
 * ImageFile.
 */
package com.cysaria.images.selector

import com.cysaria.utils.ImageUtils
import com.cysaria.v3.model.ImageFile

class Image(val path: String, private val name: String, private val size: Int, w: Int, h: Int, maxFileSize: Int, maxWidth: Int, maxHeight: Int, exactDimensions: Int) {

    val width: Int
    val height: Int
    val fits: Boolean

    init {
        // A zero in either dimension counts as unknown, so both are read from the file at path.
        if (w == 0 || h == 0) {
            val dimensions = ImageUtils.getImageDimensions(path)
            width = dimensions[0]
            height = dimensions[1]
        } else {
            width = w
            height = h
        }

        // Comparing with true makes fits false unless the check returns exactly true.
        fits = ImageUtils.isWithinBounds(width, height, maxFileSize, maxWidth, maxHeight, exactDimensions, true) == true
    }

    fun toImageFile(): ImageFile {
        // Size is scaled by 1000, e.g. 250 becomes 250000.
        return ImageFile(path, name, size * 1000, true, height, width)
    }
}
