package images

import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

object ExifUtils {

    /**
     * The EXIF orientation of the image as (rotation degrees, horizontal flip factor); (0, 1) when
     * the image is upright, has no orientation or can't be read.
     */
    fun readOrientation(file: File): Pair<Int, Int> =
        try {
            // These are the EXIF orientation values 1 to 8, mapped as in ImageUtils.getImageSize.
            // 0 (no tag) and unknown values give (0, 1).
            when (ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                2 -> 0 to -1
                3 -> 180 to 1
                4 -> 180 to -1
                5 -> 90 to -1
                6 -> 90 to 1
                7 -> 270 to -1
                8 -> 270 to 1
                else -> 0 to 1
            }
        } catch (e: IOException) {
            0 to 1
        }
}
