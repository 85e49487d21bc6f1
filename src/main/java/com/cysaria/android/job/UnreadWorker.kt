package com.cysaria.android.job

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.prefs.NotificationPrefs
import logging.AppLogger

/**
 * Brings the stored chat list and its unread counters up to date with the site, and removes the
 * notifications of the partners whose messages have been read meanwhile (elsewhere, e.g. on the
 * site).
 */
class UnreadWorker(
    context: Context,
    params: WorkerParameters,
    private val drive2Logic: Drive2Logic,
    @JvmField val notificationStore: NotificationPrefs,
) : Worker(context, params) {

    override fun doWork(): Result {
        // Only the ids of the read partners are used here; the first part of the update is not.
        return drive2Logic.getUnreadPartnersUpdate()
            .map { (_, readIds) ->
                // A partner's notification id is kept under the partner id as decimal text.
                val notificationManager = NotificationManagerCompat.from(applicationContext)
                readIds.map { notificationStore.getNotificationId(it.toString()) }
                    .forEach { notificationManager.cancel(it) }
                // Success is reported only after every read partner's notification has been
                // cancelled.
                Result.success()
            }
            .onErrorReturn {
                // Failure ends this run without a retry.
                AppLogger.error(it, "Unread update failed")
                Result.failure()
            }
            .toBlocking()
            .single()
    }
}
