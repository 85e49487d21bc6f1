package com.cysaria.android.push

import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cysaria.android.job.UnreadWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import logging.AppLogger

/**
 * Firebase Messaging service of the app: a push from the server becomes a notification that opens
 * the app where the push points; a new token is registered with the server by PushTokenWorker.
 */
class PushMessagingService : FirebaseMessagingService() {

    lateinit var pushNotificationBuilder: PushNotificationBuilder

    lateinit var tokenStorage: PushUtils

    override fun onCreate() {
        // Injection runs before super.onCreate, ahead of any token or message callback.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // The worker sends the token stored under "key_token", so only the newest request needs to
        // run.
        tokenStorage.prefs.putStringSync("key_token", token)
        WorkManager.getInstance(this).enqueueUniqueWork(
            "push_token_work",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(PushTokenWorker::class.java).build()
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val message = toPushMessage(remoteMessage.data)
        if (message == null) {
            // Only the keys are logged, not the values.
            AppLogger.w("Push without a type: %s", remoteMessage.data.keys)
            return
        }
        // A silent push carries counters only and shows nothing: the unread sync brings the chats
        // and their notifications up to date with the site.
        if (message.isSilent) {
            // REPLACE means that several silent pushes in a row leave one pending sync, the
            // latest.
            WorkManager.getInstance(this).enqueueUniqueWork(
                "unread_work",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(UnreadWorker::class.java).build()
            )
            return
        }
        val channelId = if (message.type == "nm") "message" else "general"
        val notification = pushNotificationBuilder.buildNotification(channelId, message).build()
        // A chat's messages replace each other under the partner's id, which the chat screen and
        // the unread sync cancel; every other push gets its own notification.
        val id = if (message.type == "nm" && message.partnerId != null) {
            pushNotificationBuilder.prefs.getNotificationId(message.partnerId)
        } else {
            (message.messageId ?: remoteMessage.messageId ?: message.toString()).hashCode()
        }
        // Outside chats, the id is the hash of the push's messageId, else the platform's message
        // id, else the message's string form. A repeated push with the same source replaces its
        // notification.
        NotificationManagerCompat.from(this).notify(id, notification)
    }

    private fun toPushMessage(data: Map<String, String>): PushMessage? {
        // Type is the only required key. The numeric fields use toIntOrNull or toLongOrNull, so a
        // missing or malformed value such as "12a" becomes null. isSilent is true only for "true"
        // or "1".
        val type = data["type"] ?: return null
        return PushMessage(
            type = type,
            badgeCount = data["badgeCount"]?.toIntOrNull(),
            partnerId = data["partnerId"],
            title = data["title"],
            text = data["text"],
            unreadPartners = data["unreadPartners"]?.toIntOrNull(),
            unreadAlerts = data["unreadAlerts"]?.toIntOrNull(),
            messageId = data["messageId"],
            messageTime = data["messageTime"]?.toLongOrNull(),
            targetUrl = data["targetUrl"],
            categoryName = data["categoryName"],
            orderId = data["orderId"],
            orderUrl = data["orderUrl"],
            newOrderCount = data["newOrderCount"]?.toIntOrNull(),
            isSilent = data["isSilent"].let { it == "true" || it == "1" },
            announceType = data["announceType"]?.toIntOrNull(),
        )
    }
}
