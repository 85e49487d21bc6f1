package imaging

import android.util.Pair
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException
import logging.AppLogger

object ImageUtils {

    /**
     * How the photo is turned, read from its EXIF orientation: the rotation in degrees (0, 90,
     * 180 or 270) and 1, or -1 when it is also mirrored. A photo without the tag, or one that
     * can't be read, is (0, 1). A chat photo turned by 90 or 270 degrees has its stored width
     * and height swapped (see SendingMessage.newImageMessage).
     */
    @JvmStatic
    fun getImageSize(file: File): Pair<Int, Int> =
        try {
            // Read by absolute path. Only IOException is caught; values outside the listed
            // constants count as upright.
            when (ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Pair(0, -1)
                ExifInterface.ORIENTATION_ROTATE_180 -> Pair(180, 1)
                // A vertical flip is the same image as a 180-degree turn plus a horizontal flip.
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> Pair(180, -1)
                ExifInterface.ORIENTATION_TRANSPOSE -> Pair(90, -1)
                ExifInterface.ORIENTATION_ROTATE_90 -> Pair(90, 1)
                ExifInterface.ORIENTATION_TRANSVERSE -> Pair(270, -1)
                ExifInterface.ORIENTATION_ROTATE_270 -> Pair(270, 1)
                else -> Pair(0, 1)
            }
        } catch (e: IOException) {
            // The failure is logged, and the photo is then treated as upright and not mirrored.
            AppLogger.error(e, "Error getting Exif data")
            Pair(0, 1)
        }
}
