/*
 * Runs publishing of posts and snaps as a foreground service, one at a time, in request order.
 * onStartCommand turns PUBLISH and CANCEL intents into changes to a queue of PublishTask items
 * kept in the companion object, together with the task now in flight and its Rx subscription.
 * publishNext and startNextPublish take the head of the queue, show a progress notification with
 * startForeground and subscribe to PublishLogic. Each success or error callback clears the
 * in-flight pair, starts the next task, then posts a result notification and a PublishEvent on the
 * bus. cancelPublishing empties everything and leaves the foreground state.
 */
package com.cysaria.android

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import bus.RxBus
import com.cysaria.R
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.post.CreatePostActivity
import com.cysaria.v3.ui.snap.CreateSnapActivity
import dagger.android.DaggerService
import errors.ErrorMessages
import events.PublishEvent
import intents.PublishIntents
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject
import logging.AppLog
import rx.Subscription
import tracking.Analytics
import tracking.AnalyticsImpl

class PublishForegroundService : DaggerService() {

    @Inject lateinit var logic: PublishLogic
    @Inject lateinit var eventBus: RxBus
    @Inject lateinit var analytics: Analytics

    companion object {

        /**
         * Kept in the companion object, so the queue and the in-flight task are shared by every
         * instance of the service and outlive one instance being destroyed while the process
         * lives.
         */
        private val publishQueue: LinkedList<PublishTask> = LinkedList()
        /**
         * The task being published and the subscription to its publish stream, or null when
         * nothing is in flight. A pair whose subscription is already unsubscribed is treated by
         * publishNext as interrupted.
         */
        private var currentPublish: Pair<PublishTask, Subscription>? = null

    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.debug("onStartCommand")
        val action = intent?.action
        // A null intent or an unknown action skips both branches and falls to the checks after the
        // when, which decide whether the service keeps running.
        when (action) {
            "com.cysaria.android.PublishForegroundService.PUBLISH" -> {
                // An auto-check request carries no task; it only nudges the queue so a pending or
                // interrupted task starts.
                if (intent!!.getBooleanExtra("EXTRA_IS_AUTO_CHECK", false)) {
                    publishNext()
                } else {
                    // Missing extras default to typeId 0 and carId -1.
                    val typeId = intent.getIntExtra("typeId", 0)
                    val carId = intent.getLongExtra("carId", -1)
                    val isRetry = intent.getBooleanExtra("isRetry", false)
                    // A task that PublishLogic already reports as publishing is not queued again.
                    if (!logic.isPostPublishing(typeId, carId)) {
                        AppLog.info("Adding post($typeId $carId) to publish queue")
                        // Retries jump ahead of waiting tasks, while fresh requests wait their
                        // turn at the tail.
                        if (isRetry) {
                            publishQueue.addFirst(PublishTask(typeId, carId))
                        } else {
                            publishQueue.addLast(PublishTask(typeId, carId))
                        }
                        publishNext()
                    } else {
                        AppLog.info("Post($typeId $carId) is already publishing")
                    }
                }
                return Service.START_STICKY
            }
            "com.cysaria.android.PublishForegroundService.CANCEL" -> {
                // The broadcast form drops the whole queue and the in-flight task; otherwise one
                // task is targeted by its ids.
                val isBroadcast = intent!!.getBooleanExtra("EXTRA_IS_BROADCAST", false)
                if (isBroadcast) {
                    cancelPublishing()
                } else {
                    val typeId = intent.getIntExtra("typeId", 0)
                    val carId = intent.getLongExtra("carId", -1)
                    synchronized(this) {
                        AppLog.info("Abort post($typeId $carId) publishing")
                        // For typeId 1 and carId 42 this gives the key 1_42, which is compared
                        // with each queued task's id.
                        val postId = String.format(Locale.getDefault(), "%d_%s", typeId, carId)
                        val publishingSubscription = currentPublish?.second
                        // When a subscription is live it is cancelled and an aborted notification
                        // is shown for the requested typeId; the key is only used when nothing is
                        // running, to remove the first matching queued task.
                        if (currentPublish != null && publishingSubscription != null && !publishingSubscription.isUnsubscribed) {
                            publishingSubscription.unsubscribe()
                            showAbortedNotification(typeId)
                        } else {
                            for (publishTask in publishQueue) {
                                if (publishTask.id == postId) {
                                    // The break right after remove keeps the for-each iterator
                                    // from advancing over a list that has just changed.
                                    publishQueue.remove(publishTask)
                                    break
                                }
                            }
                        }
                        // Cleared before publishNext so the cancelled task, whose subscription is
                        // now unsubscribed, is not put back at the head of the queue.
                        currentPublish = null
                        publishNext()
                    }
                }
                return Service.START_STICKY
            }
        }
        // A live publish keeps the service sticky. With nothing live and an empty queue, the
        // service leaves the foreground, stops itself and returns START_NOT_STICKY so the system
        // does not restart it.
        if ((currentPublish?.second != null) && !currentPublish?.second?.isUnsubscribed!!) {
            return Service.START_STICKY
        } else if (publishQueue.isEmpty()) {
            stopForeground(true)
            stopSelf()
            return Service.START_NOT_STICKY
        }

        return Service.START_STICKY
    }

    override fun onDestroy() {
        AppLog.debug("onDestroy")
        // Destroying the service also discards the shared queue, since it lives in the companion
        // object.
        cancelPublishing()
        super.onDestroy()
    }

    /**
     * Locks on the service instance, the same monitor as the synchronized block in onStartCommand.
     */
    @Synchronized
    private fun publishNext() {
        AppLog.debug("Try publish next post")
        if (currentPublish != null) {
            val publishingSubscription = currentPublish?.second
            // A live subscription means a task is running, so nothing starts. An unsubscribed one
            // with currentPublish still set was stopped without a callback clearing it; that task
            // goes back to the front of the queue, unless already present, before the next start.
            if (!publishingSubscription!!.isUnsubscribed) {
                AppLog.debug("Already publishing")
                return
            } else if (publishingSubscription.isUnsubscribed) {
                if (!publishQueue.contains(currentPublish!!.first)) {
                    publishQueue.addFirst(currentPublish!!.first)
                }
                currentPublish = null
            }
        }
        startNextPublish()
    }

    /**
     * Called only from publishNext, so it runs under the same lock and only once currentPublish is
     * null.
     */
    private fun startNextPublish() {
        AppLog.debug("Start publishing")
        val publishTask = publishQueue.pollFirst()
        if (publishTask == null) {
            AppLog.debug("Nothing in queue, stop foreground")
            // An empty queue removes the progress notification, but the service itself is stopped
            // only from onStartCommand.
            stopForeground(true)
        } else {
            val typeId = publishTask.typeId
            val carId = publishTask.carId
            // type 2 is a snap, everything else is a post
            if (typeId == 2) {
                // The progress and failure notifications share id 1, so a failure replaces the
                // progress display; success uses id 2 and aborted uses id 3.
                startForeground(1, buildProgressNotification(typeId, carId, true))

                // Snap publishing takes no ids from the task; its error path reports typeId 2 and
                // carId -1, the same values the success event carries.
                val subscription = logic.startSnapPublishing().subscribe({ onSnapPublishSuccess() }, { throwable -> onSnapPublishError(); showFailureNotification(2, -1, throwable) })
                currentPublish = Pair(publishTask, subscription)
            } else {
                startForeground(1, buildProgressNotification(typeId, carId, false))

                val subscription = logic.startPostPublishing(typeId, carId).subscribe({ event -> onPostPublishSuccess(event) }, { throwable -> onPostPublishError(publishTask, throwable) })
                currentPublish = Pair(publishTask, subscription)
            }
        }
    }

    /**
     * publishNext runs before the notification, so the next task's startForeground, or the
     * stopForeground for an empty queue, happens first. The bus event's first argument is 0 in the
     * success callbacks and 1 in the error callbacks.
     */
    private fun onPostPublishSuccess(event: PublishEvent) {
        currentPublish = null
        publishNext()
        val typeId = event.typeId
        val carId = event.carId
        AppLog.info("onPostPublishSuccess($typeId, $carId)")
        showSuccessNotification(typeId)
        if (eventBus.hasObservers()) eventBus.send(PublishEvent(0, typeId, carId))
        // photos_count is sent as the fixed string 0.
        analytics.logEvent("post_published", Pair("type", AnalyticsImpl.typeName(typeId)), Pair("photos_count", "0"))
    }

    private fun onPostPublishError(publishTask: PublishTask, throwable: Throwable) {
        // Cleared before publishNext, so the failed task is not put back into the queue as an
        // interrupted one.
        currentPublish = null
        publishNext()
        val typeId = publishTask.typeId
        val carId = publishTask.carId
        if (eventBus.hasObservers()) eventBus.send(PublishEvent(1, typeId, carId))
        showFailureNotification(typeId, carId, throwable)
    }

    private fun onSnapPublishSuccess() {
        currentPublish = null
        publishNext()
        AppLog.info("onSnapPublishSuccess")
        showSuccessNotification(2)
        if (eventBus.hasObservers()) eventBus.send(PublishEvent(0, 2, -1))

    }

    /**
     * Like the other callbacks, this one calls publishNext, so queued tasks start right away.
     */
    private fun onSnapPublishError() {
        currentPublish = null
        publishNext()
        if (eventBus.hasObservers()) eventBus.send(PublishEvent(1, 2, -1))
    }

    private fun showFailureNotification(typeId: Int, carId: Long, throwable: Throwable) {
        AppLog.debug("Show post publish Failure notification: ($typeId, $carId)")
        // Each PendingIntent in this method uses its own request code (5, 1 and 3), so
        // FLAG_UPDATE_CURRENT does not merge them with one another or with the progress cancel
        // action at 7.
        val tryAgainActionIntent: Intent = PublishIntents.getRetryIntent(this, typeId, carId, true)
        val tryAgainActionText = getString(R.string.post_publish_error_dialog_try_again).uppercase(Locale.getDefault())
        val tryAgainPendingIntent = PendingIntent.getService(this, 5, tryAgainActionIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val tryAgainAction = NotificationCompat.Action(0, tryAgainActionText, tryAgainPendingIntent)

        val notNowActionText = getString(R.string.post_publish_error_dialog_not_now).uppercase(Locale.getDefault())
        val deleteIntent = PublishIntents.getCancelIntent(this, typeId, carId)
        val deletePendingIntent = PendingIntent.getService(this, 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notNowAction = NotificationCompat.Action(0, notNowActionText, deletePendingIntent)

        // typeId 1 and 2 get their own texts, and every other value, 0 included, falls to the blog
        // text; the other builders below use the same three-way choice.
        val failureText = getString(when (typeId) {
            1 -> R.string.post_publish_logbook_failed
            2 -> R.string.post_publish_snap_failed
            else -> R.string.post_publish_blog_failed
        })

        // The short text shows when collapsed; the expanded BigTextStyle adds the message from
        // ErrorMessages after a blank line.
        val bigText = failureText + "\n\n" + ErrorMessages.getMessage(this, throwable)

        val builder = createBaseNotificationBuilder()
        builder.setContentText(failureText)

        val stackBuilder = TaskStackBuilder.create(this)
        // Tapping opens the matching create screen with TabManagerActivity's parent stack beneath
        // it, so back leads into the app. Only typeId 1 passes carId along; the else branch opens
        // CreatePostActivity with postType 0.
        stackBuilder.addParentStack(TabManagerActivity::class.java)
        stackBuilder.addNextIntent(
                when (typeId) {
                    1 -> Intent(this, CreatePostActivity::class.java).putExtra("extra_postType", 1).putExtra("extra_carId", carId)
                    2 -> CreateSnapActivity.createIntent(this)
                    else -> Intent(this, CreatePostActivity::class.java).putExtra("extra_postType", 0)
                }
        )
        builder.setContentIntent(stackBuilder.getPendingIntent(3, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        val s = NotificationCompat.BigTextStyle()
        s.bigText(bigText)
        builder.setStyle(s)

        builder.addAction(tryAgainAction)
        builder.addAction(notNowAction)

        // Posted through notifyNotification, so it is shown only if notifications are enabled.
        notifyNotification(1, builder.build())
    }

    private fun showAbortedNotification(typeId: Int) {
        val status = getString(
                when (typeId) {
                    1 -> R.string.post_publish_logbook_aborted
                    2 -> R.string.post_publish_snap_aborted
                    else -> R.string.post_publish_blog_aborted
                }
        )
        val builder = createBaseNotificationBuilder()
        builder.setContentTitle(status)
        // Unlike the base builder's defaults, result notifications can be swiped away and close
        // when tapped.
        builder.setAutoCancel(true)
        builder.setOngoing(false)

        notifyNotification(3, builder.build())
    }

    private fun showSuccessNotification(typeId: Int) {
        val status = getString(
                when (typeId) {
                    1 -> R.string.post_publish_logbook_success
                    2 -> R.string.post_publish_snap_success
                    else -> R.string.post_publish_blog_success
                }
        )

        val builder = createBaseNotificationBuilder()
        builder.setContentTitle(status)
        builder.setAutoCancel(true)
        builder.setOngoing(false)

        notifyNotification(2, builder.build())
    }

    /**
     * Runs without the lock that publishNext takes. It is called from onDestroy and from a
     * broadcast CANCEL, and clearing currentPublish after unsubscribing keeps publishNext from
     * re-queuing the task.
     */
    fun cancelPublishing() {
        publishQueue.clear()
        val publishingSubscription = currentPublish?.second
        if (currentPublish != null && publishingSubscription != null && !publishingSubscription.isUnsubscribed) {
            currentPublish?.second?.unsubscribe()
        }
        currentPublish = null
        stopForeground(true)
    }

    private fun buildProgressNotification(typeId: Int, carId: Long, uploadingImages: Boolean): Notification {
        val cancelActionText = getString(R.string.post_publish_process_action_cancel).uppercase(Locale.getDefault())
        val cancelActionIntent = PublishIntents.getCancelIntent(this, typeId, carId)
        // Request code 7 keeps this cancel action apart from the failure notification's not-now
        // action, which wraps the same kind of cancel intent with code 1.
        val cancelActionPendingIntent = PendingIntent.getService(this, 7, cancelActionIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val cancelAction = NotificationCompat.Action(0, cancelActionText, cancelActionPendingIntent)

        val title = getString(
            if (typeId == 1) {
                R.string.post_publish_logbook_process
            } else if (typeId == 2) {
                R.string.post_publish_snap_process
            } else {
                R.string.post_publish_blog_process
            }
        )
        // Resolves to the same resource as title; title heads the expanded InboxStyle, and text
        // becomes the collapsed content title.
        val text = if (typeId == 1) {
            R.string.post_publish_logbook_process
        } else if (typeId == 2) {
            R.string.post_publish_snap_process
        } else {
            R.string.post_publish_blog_process
        }

        val builder = createBaseNotificationBuilder()
        builder.setContentTitle(
                getString(text)
        )
        // A max and progress of 0 with indeterminate set shows a moving bar with no percentage.
        builder.setProgress(0, 0, true)
        val s = NotificationCompat.InboxStyle()
        s.setBigContentTitle(title)
        // Only snap publishing passes true here, which adds the image-upload line.
        if (uploadingImages) s.addLine(getString(R.string.post_publish_uploading_images))

        builder.addAction(cancelAction)
        builder.setStyle(s)

        return builder.build()
    }

    private fun createBaseNotificationBuilder(): NotificationCompat.Builder {
        // Every notification goes to channel publish2. The base builder is silent, ongoing and not
        // auto-cancelled, and the result builders turn the last two settings off.
        val builder = NotificationCompat.Builder(this, "publish2")
        builder.setSmallIcon(R.drawable.ic_notification_large)
        builder.setSound(null)
        builder.setAutoCancel(false)
        builder.setOngoing(true)

        // The red accent colour is skipped when the manufacturer name, in upper case, starts with
        // HTC.
        if (!Build.MANUFACTURER.uppercase(Locale.getDefault()).startsWith("HTC")) {
            builder.setColor(ContextCompat.getColor(this, R.color.red))
        }

        return builder
    }

    private fun notifyNotification(id: Int, notification: Notification) {
        val s = NotificationManagerCompat.from(this)
        // When the user has turned notifications off, nothing is posted and the call returns
        // silently.
        if (s.areNotificationsEnabled()) {
            s.notify(id, notification)
        }
    }

}
