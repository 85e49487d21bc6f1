package publish

import M6.Action
import android.app.PendingIntent
import androidx.work.G_2
import androidx.work.impl.model.f_2
import com.bumptech.glide.c_2
import com.cysaria.domain.api.dto.response.PostIdDto
import com.cysaria.network.api.ApiResponseException
import com.cysaria.publish.PublishPostWorker
import com.cysaria.utils.ext.AppUtils
import com.cysaria.v3.url.CustomUrlActivity
import e8.AppLogger
import g0.BigTextStyle
import g0.NotificationAction
import g0.NotificationBuilder
import g0.NotificationManagerCompat
import g0.NotificationRequest
import i2.PublishEvent
import t2.PostPublishParams
import app.ui2.UrlClassifier
import y2.PostAnalytics
import y6.NoResult

/**
 * Handles the outcome of a post publication for one worker. The mode chosen at construction
 * decides whether invoke expects a PostIdDto or a Throwable, so a mismatched mode and argument
 * fails at the cast.
 */
class PostPublishCallback(
    val worker: PublishPostWorker,
    val params: PostPublishParams,
    val mode: Int,
) : Action {

    // Mode 0 handles a published post, any other mode a failed publication.
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val postIdDto = o as PostIdDto
                AppLogger.logger.e("onPostPublishSuccess(${worker.notificationId}, ${worker.carId})")

                // Narrowing to Int keeps only the low 32 bits, so two distinct large ids can
                // collide as notification ids and request codes.
                val postId = postIdDto.id.toInt()

                val url = UrlClassifier.normalizeUrl(postIdDto.url)
                val context = worker.applicationContext
                val channelId = G_2.k(params)
                val readText = context.getString(2131886120)
                val intent = CustomUrlActivity.createCustomUrlIntent(context, url)
                // The extra carries the same id the notification is posted under, so the opened
                // screen can refer back to that notification.
                intent.putExtra("extra_notificationId", postId)
                // The post id doubles as request code, so each post gets its own PendingIntent.
                // FLAG_UPDATE_CURRENT replaces extras on a reused one, and FLAG_IMMUTABLE keeps
                // receivers from altering the intent.
                val pendingIntent =
                    PendingIntent.getActivity(
                        context,
                        postId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                val builder = f_2.j(context, channelId)
                builder.contentIntent = pendingIntent
                // The action reuses the content intent, so tapping the body or the button opens
                // the same url.
                builder.addAction(
                    NotificationAction(
                        0,
                        readText,
                        pendingIntent
                    )
                )
                // Title and expanded text both show the post text, shortened by limitLength.
                builder.contentTitle = NotificationBuilder.limitLength(params.text)
                val style = BigTextStyle()
                style.bigText = NotificationBuilder.limitLength(params.text)
                builder.setStyle(style)

                params.image?.let { builder.setLargeIcon(it) }
                val notification = builder.build()
                NotificationManagerCompat(context).apply {
                    // With notifications disabled nothing is posted or queued, but the event and
                    // analytics below still run.
                    if (areNotificationsEnabled()) {
                        val extras = notification.extras
                        // Side-channel notifications are queued instead of being posted directly
                        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                            enqueue(NotificationRequest(context.packageName, postId, notification))
                            // The id is cancelled after enqueueing so no directly posted copy
                            // under the same id stays visible.
                            notificationManager.cancel(null, postId)
                        } else {
                            notificationManager.notify(
                                null,
                                postId,
                                notification,
                            )
                        }
                    }
                }

                // The event is posted only when something listens, so nobody receives a past
                // result on subscribing later.
                if (worker.eventBus.hasSubscribers()) {
                    worker.eventBus.post(
                        PublishEvent(0, worker.notificationId, worker.carId)
                    )
                }

                val publishPostAnalyticTracker = PostAnalytics.postType(worker.notificationId)
                // The photo count is always reported as "0".
                val photoCount = 0
                worker.analytics.tracker.track(
                    "post_published",
                    Pair("type", publishPostAnalyticTracker),
                    Pair("photos_count", photoCount.toString())
                )
                NoResult.INSTANCE
            }
            else -> {
                // A non-Throwable argument here throws ClassCastException.
                val error = o as Throwable
                AppLogger.logger.error(error, "onPostPublishFailed(${worker.notificationId}, ${worker.carId})")

                // A positive car id identifies the notification, otherwise the worker's notification id does
                val notificationId = worker.carId.takeIf { it > 0L }?.toInt() ?: worker.notificationId
                val context = worker.applicationContext
                val builder = f_2.f(context, G_2.i(params), notificationId, worker.notificationId, worker.carId)
                params.image?.let { builder.setLargeIcon(it) }

                val text = params.text
                // The error text follows the post text after a blank line, but only in the
                // expanded style. The title keeps just the post text.
                val message = text + "\n\n" + AppUtils.errorMessage(error, context)
                builder.contentTitle = NotificationBuilder.limitLength(text)
                val style = BigTextStyle()
                style.bigText = NotificationBuilder.limitLength(message)
                builder.setStyle(style)

                // Error code 5010 switches both the primary button label and the flag passed to
                // its intent builder.
                val isErrorCode5010 = error is ApiResponseException && error.code == 5010
                val primaryText = context.getString(if (isErrorCode5010) 2131886122 else 2131886125)
                val primaryIntent = c_2.n(context, notificationId, worker.notificationId, worker.carId, isErrorCode5010)
                val primaryAction = NotificationAction(0, primaryText, primaryIntent)
                val secondaryText = context.getString(2131886121)
                val secondaryIntent = c_2.b(context, notificationId, worker.notificationId, worker.carId)
                val secondaryAction = NotificationAction(0, secondaryText, secondaryIntent)
                // The primary action is added first, so it shows before the secondary one.
                builder.addAction(primaryAction)
                builder.addAction(secondaryAction)

                val notification = builder.build()
                NotificationManagerCompat(context).apply {
                    if (areNotificationsEnabled()) {
                        val extras = notification.extras
                        // Side-channel notifications are queued instead of being posted directly
                        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                            enqueue(NotificationRequest(context.packageName, notificationId, notification))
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

                // Status 2 is posted where the success path uses status 0.
                if (worker.eventBus.hasSubscribers()) {
                    worker.eventBus.post(
                        PublishEvent(2, worker.notificationId, worker.carId)
                    )
                }
                NoResult.INSTANCE
            }
        }
    }
}
