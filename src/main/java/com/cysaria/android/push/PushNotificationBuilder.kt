/*
 * Builds, without posting, a NotificationCompat.Builder for one PushMessage. The title, text,
 * group and sound are chosen by the message type. A deep-link URI built from the message opens
 * StartupActivity on tap. For "nm" pushes with a numeric partner id, the builder also gets an
 * inline reply action. That action sends a broadcast to ReplyBroadcastReceiver and carries the
 * partner id and a per-conversation id taken from prefs.
 */
package com.cysaria.android.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

import com.cysaria.R
import com.cysaria.android.receiver.ReplyBroadcastReceiver
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.prefs.NotificationPrefs
import com.cysaria.splash.StartupActivity

import analytics.Analytics
import sound.Sounds

class PushNotificationBuilder(
    private val context: Context,
    private val analytics: Analytics,
    private val logic: Drive2Logic,
    val prefs: NotificationPrefs
) {

    fun buildNotification(channelId: String, message: PushMessage): NotificationCompat.Builder {
        val type = message.type

        val b = NotificationCompat.Builder(context, channelId)

        // auto-cancel on
        b.setAutoCancel(true)

        b.setSmallIcon(R.drawable.ic_notification_v2)
        b.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_v2))

        // only "an" pushes show their own title
        val title =
            if (message.title.isNullOrEmpty() || type != "an") {
                // Even an "an" push falls back to the app name when its title is null or empty.
                context.getString(R.string.app_name)
            } else {
                message.title
            }

        b.setContentTitle(title)
        // Types other than "nc", "nm", "nbo" and "an" get null content text, so only the title
        // shows.
        b.setContentText(buildMessageText(message))

        // With FLAG_UPDATE_CURRENT, a new tap intent replaces an older one only when both the
        // request code and the intent match, and the data URI is part of that match.
        val requestCode = if (type == "nm") 11 else 0
        val deepLink = Uri.Builder().apply {
            scheme("drive")
            authority("local.push.notification")
            appendPath(type)
            message.categoryName?.let { appendQueryParameter("categoryName", it) }
            message.orderUrl?.let { appendQueryParameter("orderUrl", it) }
            message.targetUrl?.let { appendQueryParameter("targetUrl", it) }
            message.partnerId?.let { appendQueryParameter("partnerId", it) }
        }.build()
        val activityIntent = Intent(context, StartupActivity::class.java)
            .setAction("com.cysaria.action.push")
            .setData(deepLink)
        b.setContentIntent(PendingIntent.getActivity(
            context,
            requestCode,
            activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        ))

        // A chat message is answered from its notification: ReplyBroadcastReceiver sends the
        // reply and removes the notification, posted under the partner's id in the prefs.
        val partnerId = message.partnerId?.toLongOrNull()
        // A partner id that does not parse as a Long, such as "abc", gives null here, so no reply
        // action is added.
        if (type == "nm" && partnerId != null) {
            // Passing the same id to the receiver keeps the reply tied to the notification posted
            // for this partner.
            val conversationId = prefs.getNotificationId(message.partnerId)
            val replyIntent = Intent(context, ReplyBroadcastReceiver::class.java)
                .putExtra("com.cysaria.EXTRA_USER_ID", partnerId)
                .putExtra("com.cysaria.EXTRA_CONVERSATION_ID", conversationId)
            b.addAction(NotificationCompat.Action.Builder(
                R.drawable.ic_chat_send,
                context.getString(R.string.notification_reply),
                // Mutable, so the reply text can be filled in; one request code per conversation.
                PendingIntent.getBroadcast(context, conversationId, replyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            ).addRemoteInput(RemoteInput.Builder("KEY_REPLY_DRIVE2_MESSAGE").build()).build())
        }

        b.setColor(context.getColor(R.color.orange))
        // ongoing off
        b.setOngoing(false)
        // "nm" notifications are bundled in their own group, apart from all other types.
        b.setGroup(if (type == "nm") {
            "message_group"
        } else {
            "general_group"
        })
        // only-alert-once off
        b.setOnlyAlertOnce(false)
        // 0 is NotificationCompat.PRIORITY_DEFAULT.
        b.setPriority(0)

        // Any type not listed here gets no sound set on the builder.
        when (type) {
            "nm",
            "nbo" -> b.setSound(
                Sounds.uri("NEW_MESSAGE_LOUD")
            )
            "nc",
            "an" -> b.setSound(
                Sounds.uri("NEW_COMMENT")
            )
        }
        return b
    }

    /**
     * Each known type has a fallback string for when its optional field is null or empty. For
     * "nbo" that optional field is categoryName, not text.
     */
    private fun buildMessageText(message: PushMessage): String? {
        val text = message.text
        return when (message.type) {
            "nc" -> {
                if (!text.isNullOrEmpty()) {
                    context.getString(R.string.notification_comment, text)
                } else {
                    context.getString(R.string.notification_comment_generic)
                }
            }
            "nm" -> {
                if (!text.isNullOrEmpty()) {
                    context.getString(R.string.notification_new_message, message.title, text)
                } else {
                    context.getString(R.string.notification_new_message_generic, message.title)
                }
            }
            "nbo" -> {
                if (!message.categoryName.isNullOrEmpty()) {
                    context.getString(R.string.notification_new_order, message.categoryName)
                } else {
                    context.getString(R.string.notification_new_order_generic)
                }
            }
            "an" -> text
            else -> null
        }
    }
}
