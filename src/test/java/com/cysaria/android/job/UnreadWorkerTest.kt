/*
 * Runs UnreadWorker once over a Drive2LogicImpl that reads ChatSite's contacts into an in-memory
 * Room database. It then checks the unread counters stored for each partner and which
 * notifications stay shown. The site lists PARTNER with 2 unread and partner 8 with 0.
 */
package com.cysaria.android.job

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.cysaria.chats.ChatSite
import com.cysaria.chats.WorkerParams
import com.cysaria.domain.model.Partner
import com.cysaria.domain.logic.impl.Drive2LogicImpl
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnreadWorkerTest {

    private val site = ChatSite()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = site.server.shutdown()

    @Test
    fun theUnreadCountersFollowTheSiteAndReadChatsLoseTheirNotification() {
        // site.database returns the same cached instance each time, so the logic and the
        // assertions share one database.
        val database = site.database(context)
        val prefs = NotificationPrefsImpl(context)
        val logic = Drive2LogicImpl(site.api(context), database, AppPrefsImpl(context))
        // Bob's messages were shown in a notification and have since been read on the site.
        database.partnerDao.createAll(listOf(Partner(8, "/users/8", "Bob", null, null, "", 0, 3, "hi", 1L, "12:00", false, false, false)))
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification ids come from NotificationPrefsImpl, keyed by the partner id as a string.
        notifications.notify(prefs.getNotificationId("8"), Notification())
        notifications.notify(prefs.getNotificationId(ChatSite.PARTNER.toString()), Notification())

        assertEquals(Result.success(), UnreadWorker(context, WorkerParams.of(workDataOf(), 0), logic, prefs).doWork())

        assertEquals(2, database.partnerDao.getById(ChatSite.PARTNER)?.newMessagesCount)
        // The count the site reports replaces the locally seeded one.
        assertEquals(0, database.partnerDao.getById(8)?.newMessagesCount)
        // Only PARTNER's notification stays, since it still has unread messages. Partner 8's
        // notification is cancelled.
        assertEquals(listOf(prefs.getNotificationId(ChatSite.PARTNER.toString())),
            shadowOf(notifications).activeNotifications.map { it.id })
    }
}
