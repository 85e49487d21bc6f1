package publish

import android.graphics.Bitmap

/**
 * What the notifications of one post's publishing show: the foreground notification id, the
 * cover photo, the post's title, and whether it goes to the user's drafts.
 */
data class PostPublishParams(
    val notificationId: Int,
    val image: Bitmap?,
    val text: String?,
    val isDraft: Boolean,
)
