package publish

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.cysaria.publish.PublishRetryService

/**
 * The actions of a failed publishing's notification, [fromId], which PublishRetryService cancels
 * first.
 */
object PublishIntents {

    /**
     * Publishes the post (type 2: the snap) again; forceDraft saves it to the user's drafts.
     */
    @JvmStatic
    fun retry(context: Context, fromId: Int, type: Int, carId: Long, forceDraft: Boolean): PendingIntent =
        service(
            context,
            fromId,
            intent(context, fromId, type, carId).setAction("ACTION_PUBLISH_RETRY").putExtra("extra_forceDraft", forceDraft)
        )

    /**
     * Only removes the notification; the post stays a draft.
     */
    @JvmStatic
    fun dismiss(context: Context, fromId: Int, type: Int, carId: Long): PendingIntent =
        service(context, fromId, intent(context, fromId, type, carId).setAction("ACTION_PUBLISH_DISMISS"))

    /**
     * Both actions carry the same extras and share the request code fromId. They differ by action
     * string, which Intent matching compares, so retry and dismiss stay two separate
     * PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    private fun intent(context: Context, fromId: Int, type: Int, carId: Long) =
        Intent(context, PublishRetryService::class.java)
            .putExtra("extra_fromId", fromId)
            .putExtra("extra_type", type)
            .putExtra("extra_carId", carId)

    // The notification id is the request code, so the actions of two notifications stay apart
    private fun service(context: Context, fromId: Int, intent: Intent): PendingIntent =
        PendingIntent.getService(context, fromId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
