/*
 * Turns the outcome of a post publication into a notification, a PublishEvent and, on success, an
 * analytics record. PostPublishTask makes one instance with mode 0 for doOnNext, which receives a
 * PostIdDto, and one with mode 1 for doOnError, which receives a Throwable. Both paths read the
 * worker's ids and event bus and the params' text and optional image. The notification is posted
 * only if notifications are enabled, and the event only if it has a subscriber.
 */
package publish

import com.cysaria.v3.url.CustomUrlActivity
import analytics.Analytics
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.impl.model.buildActivityNotification
import androidx.work.impl.model.buildPublishNotification
import com.cysaria.R
import com.cysaria.domain.api.dto.response.PostIdDto
import com.cysaria.network.api.ApiResponseException
import com.cysaria.publish.PublishPostWorker
import com.cysaria.utils.ext.getErrorMessage
import logging.AppLogger
import app.ui2.UrlClassifier

/**
 * Being a one-argument function lets invoke be passed as a method reference to RxJava operators,
 * and mode fixes which outcome the instance handles.
 */
class PostPublishCallback(
    val worker: PublishPostWorker,
    val params: PostPublishParams,
    val mode: Int,
) : (Any?) -> Any? {

    // Mode 0 handles a published post, any other mode a failed publication.
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            // An exception thrown in this branch, a bad cast included, becomes a stream error.
            // Because doOnError is chained after doOnNext, the failure callback then runs as well.
            0 -> {
                val postIdDto = o as PostIdDto
                AppLogger.e("onPostPublishSuccess(${worker.notificationId}, ${worker.carId})")

                // The converted id is both the PendingIntent request code and the notification id,
                // so another publish with the same id updates the existing notification instead of
                // adding one.
                val postId = postIdDto.id.toInt()

                val url = UrlClassifier.normalizeUrl(postIdDto.url)
                val context = worker.applicationContext
                val titleRes = successTitle(params)
                val readText = context.getString(R.string.post_publish_open)
                val intent = CustomUrlActivity.createCustomUrlIntent(context, url)
                intent.putExtra("extra_notificationId", postId)
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that has
                // the same request code and a matching intent. Android 12 and later require a
                // mutability flag, and here it is FLAG_IMMUTABLE.
                val pendingIntent =
                    PendingIntent.getActivity(
                        context,
                        postId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                val builder = buildPublishNotification(context, titleRes)
                builder.setContentIntent(pendingIntent)
                // The tap target and the action button share one PendingIntent, so both open the
                // normalized post URL.
                builder.addAction(
                    NotificationCompat.Action(
                        0,
                        readText,
                        pendingIntent
                    )
                )
                builder.setContentTitle(params.text)
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(params.text))

                params.image?.let { builder.setLargeIcon(it) }
                val notification = builder.build()
                NotificationManagerCompat.from(context).apply {
                    // With notifications disabled nothing is posted, but the event and analytics
                    // below still run.
                    if (areNotificationsEnabled()) {
                        notify(postId, notification)
                    }
                }

                // The first constructor argument is 0 on this path and 2 on the failure path.
                if (worker.eventBus.hasSubscriberForEvent(PublishEvent::class.java)) {
                    worker.eventBus.post(
                        PublishEvent(0, worker.notificationId, worker.carId)
                    )
                }

                val publishPostAnalyticTracker = Analytics.postTypeName(worker.notificationId)
                // The photo count is reported as the constant 0 whatever params.image holds.
                val photoCount = 0
                worker.analytics.tracker.track(
                    "post_published",
                    Pair("type", publishPostAnalyticTracker),
                    Pair("photos_count", photoCount.toString())
                )
                Unit
            }
            else -> {
                val error = o as Throwable
                AppLogger.error(error, "onPostPublishFailed(${worker.notificationId}, ${worker.carId})")

                // A positive car id identifies the notification, otherwise the worker's notification id does
                val notificationId = worker.carId.takeIf { it > 0L }?.toInt() ?: worker.notificationId
                val context = worker.applicationContext
                // Example: carId 42 gives notification id 42, while carId 0 or -1 falls back to
                // worker.notificationId. The builder, both action intents and notify all receive
                // this computed id, and the worker's raw ids are passed alongside it.
                val builder = buildActivityNotification(context, failureTitle(params), notificationId, worker.notificationId, worker.carId)
                params.image?.let { builder.setLargeIcon(it) }

                val text = params.text
                // The expanded body adds the error text after a blank line, while the collapsed
                // title keeps only the post text.
                val message = text + "\n\n" + error.getErrorMessage(context)
                builder.setContentTitle(text)
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))

                // Only an ApiResponseException with code 5010 switches the primary button to the
                // save-draft label and passes true to the retry intent. Every other error gets the
                // try-again label and false.
                val isErrorCode5010 = error is ApiResponseException && error.code == 5010
                val primaryText = context.getString(if (isErrorCode5010) R.string.post_publish_save_draft else R.string.post_publish_try_again)
                val primaryIntent = PublishIntents.retry(context, notificationId, worker.notificationId, worker.carId, isErrorCode5010)
                val primaryAction = NotificationCompat.Action(0, primaryText, primaryIntent)
                val secondaryText = context.getString(R.string.post_publish_not_now)
                val secondaryIntent = PublishIntents.dismiss(context, notificationId, worker.notificationId, worker.carId)
                val secondaryAction = NotificationCompat.Action(0, secondaryText, secondaryIntent)
                builder.addAction(primaryAction)
                builder.addAction(secondaryAction)

                val notification = builder.build()
                NotificationManagerCompat.from(context).apply {
                    if (areNotificationsEnabled()) {
                        notify(notificationId, notification)
                    }
                }

                if (worker.eventBus.hasSubscriberForEvent(PublishEvent::class.java)) {
                    worker.eventBus.post(
                        PublishEvent(2, worker.notificationId, worker.carId)
                    )
                }
                Unit
            }
        }
    }
}
