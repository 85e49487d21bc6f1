package publish

import M6.Action
import androidx.work.G_2
import androidx.work.impl.model.f_2
import com.bumptech.glide.c_2
import com.cysaria.domain.api.dto.response.SnapDto
import com.cysaria.publish.PublishSnapWorker
import com.cysaria.utils.ext.AppUtils
import e8.AppLogger
import g0.NotificationAction
import g0.NotificationBuilder
import g0.NotificationManagerCompat
import g0.NotificationRequest
import i2.PublishEvent
import t2.SnapPublishParams
import y6.NoResult

/**
 * Handles a snap publication outcome. Mode 0 casts the argument to SnapDto and any other mode to
 * Throwable, so a mismatch throws at the cast.
 */
class SnapPublishCallback(
    val worker: PublishSnapWorker,
    val params: SnapPublishParams,
    val mode: Int,
) : Action {

    // Mode 0 handles a published snap, any other mode a failed publication.
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val response = o as SnapDto
                AppLogger.logger.e("onSnapPublishSuccess")
                val context = worker.applicationContext

                val builder = f_2.j(context, G_2.k(params))
                params.image?.let { builder.setLargeIcon(it) }

                // hashCode keeps each snap id on its own notification slot, though distinct ids
                // may hash to the same value.
                val notificationId = response.id.hashCode()
                val notification = builder.build()

                NotificationManagerCompat(context).apply {
                    if (areNotificationsEnabled()) {
                        val extras = notification.extras
                        // Side-channel notifications are queued instead of being posted directly
                        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                            enqueue(NotificationRequest(context.packageName, notificationId, notification))
                            // The cancel removes any directly posted copy left after queueing to
                            // the side channel.
                            notificationManager.cancel(null, notificationId)
                        } else {
                            notificationManager.notify(
                                null,
                                notificationId,
                                notification,
                            )
                        }
                    }
                }

                if (worker.eventBus.hasSubscribers()) {
                    // Snaps have no worker ids, so a constant 2 and -1L fill those fields of the
                    // event.
                    worker.eventBus.post(PublishEvent(0, 2, -1L))
                }
                NoResult.INSTANCE
            }
            else -> {
                val error = o as Throwable
                AppLogger.logger.error(error, "onSnapPublishFailed")
                val context = worker.applicationContext

                // Every snap failure uses the fixed id 301, so a new failure replaces the previous
                // failure notification rather than stacking.
                val builder = f_2.f(context, G_2.i(params), 301, 2, -1L)
                params.image?.let { builder.setLargeIcon(it) }

                val primaryText = context.getString(2131886125)
                // Passing false means the code-5010 variant that posts have never applies to
                // snaps.
                val primaryIntent = c_2.n(context, 301, 2, -1L, false)
                val primaryAction = NotificationAction(0, primaryText, primaryIntent)
                val secondaryText = context.getString(2131886121)
                val secondaryIntent = c_2.b(context, 301, 2, -1L)
                val secondaryAction = NotificationAction(0, secondaryText, secondaryIntent)
                // Unlike posts, the title shows the error message, with no expanded text style.
                builder.contentTitle = NotificationBuilder.limitLength(AppUtils.errorMessage(error, context))
                builder.addAction(primaryAction)
                builder.addAction(secondaryAction)

                val notification = builder.build()

                NotificationManagerCompat(context).apply {
                    if (areNotificationsEnabled()) {
                        val extras = notification.extras
                        // Side-channel notifications are queued instead of being posted directly
                        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                            // The enqueue and cancel must use the same 301 as the notify branch,
                            // or copies could pile up.
                            enqueue(NotificationRequest(context.packageName, 301, notification))
                            notificationManager.cancel(null, 301)
                        } else {
                            notificationManager.notify(
                                null,
                                301,
                                notification,
                            )
                        }
                    }
                }

                if (worker.eventBus.hasSubscribers()) {
                    // Status 2 marks failure, matching the post path.
                    worker.eventBus.post(PublishEvent(2, 2, -1L))
                }
                NoResult.INSTANCE
            }
        }
    }
}
