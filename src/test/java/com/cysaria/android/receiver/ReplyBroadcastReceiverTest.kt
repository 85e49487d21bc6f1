/*
 * Feeds ReplyBroadcastReceiver an intent shaped like a notification's inline reply. The reply is
 * followed to ReplyChatWorker on a WorkManager of the test's own, set up inline the way
 * startWorkManager(context, create) does it. The test checks that the text and partner id reach
 * ChatSite, that notification 12 is cleared, and that nothing stays queued to send.
 */
package com.cysaria.android.receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.cysaria.android.job.ReplyChatWorker
import com.cysaria.chats.ChatSite
import com.cysaria.chats.ChatSite.Companion.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReplyBroadcastReceiverTest {

    private val site = ChatSite()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // Drops the test's WorkManager, so later tests do not get it from getInstance.
        WorkManagerImpl.setDelegate(null)
        site.server.shutdown()
    }

    @Test
    fun theReplyOfANotificationIsSentByTheWorkerOfItsConversation() {
        val chatLogic = site.chatLogic(context)
        // The app's worker factory builds the reply worker over the chat logic.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                ReplyChatWorker(appContext, workerParameters, chatLogic)
        }
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder()
            .setDefaultProcessName(context.packageName).setWorkerFactory(factory).build()))
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same id as EXTRA_CONVERSATION_ID below, so clearing it shows the receiver
        // targeted this conversation.
        notifications.notify(12, Notification())

        val intent = Intent().putExtra("com.cysaria.EXTRA_USER_ID", ChatSite.PARTNER).putExtra("com.cysaria.EXTRA_CONVERSATION_ID", 12)
        // Attaches the typed text under the reply key, as the system does for an inline reply.
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("KEY_REPLY_DRIVE2_MESSAGE").build()), intent,
            Bundle().apply { putString("KEY_REPLY_DRIVE2_MESSAGE", "On my way") })
        ReplyBroadcastReceiver().onReceive(context, intent)

        // The unique work name carries the conversation id 12. single() fails unless exactly one
        // such work exists.
        fun reply() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("REPLY_CHAT_12").get().single()
        // ChatSite.await idles the main looper until the work finishes, for at most 5 s.
        await { reply().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, reply().state)
        assertEquals("On my way", site.sent.single()["postMessage"].asString)
        assertEquals(ChatSite.PARTNER, site.sent.single()["partnerId"].asLong)
        assertEquals(emptyList<Notification>(), shadowOf(notifications).allNotifications)
        assertEquals(0, chatLogic.querySendingMessages(ChatSite.PARTNER).size)
    }
}
