/*
 * Reports the outcome of a snap publication. Success produces a plain notification keyed by the
 * snap's id, and failure produces a fixed-id notification with retry and dismiss actions. In both
 * cases a PublishEvent follows when the event bus has a subscriber. SnapPublishTask creates mode 0
 * for doOnNext, which receives a SnapDto, and mode 1 for doOnError, which receives a Throwable.
 */
package publish

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.impl.model.buildActivityNotification
import androidx.work.impl.model.buildPublishNotification
import com.cysaria.R
import com.cysaria.domain.api.dto.response.SnapDto
import com.cysaria.publish.PublishSnapWorker
import com.cysaria.utils.ext.getErrorMessage
import logging.AppLogger

class SnapPublishCallback(
    val worker: PublishSnapWorker,
    val params: SnapPublishParams,
    val mode: Int,
) : (Any?) -> Any? {

    // Mode 0 handles a published snap, any other mode a failed publication.
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val response = o as SnapDto
                AppLogger.e("onSnapPublishSuccess")
                val context = worker.applicationContext

                // Unlike the post path, the success notification has no tap target and no action,
                // only a title and an optional image.
                val builder = buildPublishNotification(context, successTitle(params))
                params.image?.let { builder.setLargeIcon(it) }

                // Hashing the response id gives one notification per snap id, so publishing the
                // same id again replaces it.
                val notificationId = response.id.hashCode()
                val notification = builder.build()

                NotificationManagerCompat.from(context).apply {
                    if (areNotificationsEnabled()) {
                        notify(notificationId, notification)
                    }
                }

                if (worker.eventBus.hasSubscriberForEvent(PublishEvent::class.java)) {
                    worker.eventBus.post(PublishEvent(0, 2, -1L))
                }
                Unit
            }
            else -> {
                val error = o as Throwable
                AppLogger.error(error, "onSnapPublishFailed")
                val context = worker.applicationContext

                // Every snap failure uses id 301, so a new failure replaces the previous one. The
                // values 2 and -1L are fixed here, where the post path passes the worker's ids.
                val builder = buildActivityNotification(context, failureTitle(params), 301, 2, -1L)
                params.image?.let { builder.setLargeIcon(it) }

                val primaryText = context.getString(R.string.post_publish_try_again)
                val primaryIntent = PublishIntents.retry(context, 301, 2, -1L, false)
                val primaryAction = NotificationCompat.Action(0, primaryText, primaryIntent)
                val secondaryText = context.getString(R.string.post_publish_not_now)
                val secondaryIntent = PublishIntents.dismiss(context, 301, 2, -1L)
                val secondaryAction = NotificationCompat.Action(0, secondaryText, secondaryIntent)
                // Here the error message itself becomes the title, and no expanded text style is
                // set.
                builder.setContentTitle(error.getErrorMessage(context))
                builder.addAction(primaryAction)
                builder.addAction(secondaryAction)

                val notification = builder.build()

                NotificationManagerCompat.from(context).apply {
                    if (areNotificationsEnabled()) {
                        notify(301, notification)
                    }
                }

                if (worker.eventBus.hasSubscriberForEvent(PublishEvent::class.java)) {
                    worker.eventBus.post(PublishEvent(2, 2, -1L))
                }
                Unit
            }
        }
    }
}
