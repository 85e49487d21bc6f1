package publish

import android.graphics.Bitmap

/**
 * What the notifications of a snap's publishing show: the foreground notification id and its photo.
 */
data class SnapPublishParams(
    val notificationId: Int,
    val image: Bitmap?,
)
