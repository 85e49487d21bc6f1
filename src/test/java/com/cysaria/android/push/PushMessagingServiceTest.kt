/*
 * Robolectric tests of PushMessagingService from end to end. Each test feeds RemoteMessages into
 * the service and then checks the shadow NotificationManager's notifications, the intents they
 * carry, the WorkManager jobs the service starts, and the state the StandInServer's site ends up
 * in. Users are signed in through the Hub, so token registration, replies and unread counts all go
 * over the app's own network code. Fields initialise in order: the server and Hub first, then
 * WorkManager in init, then the service. stop shuts down both WorkManager and the server after
 * each test.
 */
package com.cysaria.android.push

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.room.Room
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cysaria.App
import com.cysaria.android.awaitWork
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.database.room.DriveDatabase
import com.cysaria.v3.ui.activity.ChatActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication() as App
    // The stand-in server as the site (Hub also gives the device the ANDROID_ID the graph's API prefs read).
    private val server = StandInServer("demo-secret")
    private val hub = Hub(server)
    /**
     * addUser returns the new user's id, which the tests send as partnerId and compare with user
     * ids.
     */
    private val ann = server.addUser("ann", "ann-secret")
    private val site = server.site
    /**
     * The built-in user that signIn with DEMO_LOGIN signs the app into.
     */
    private val demo = site.users.first { it.login == StandInServer.DEMO_LOGIN }

    init {
        startWorkManager(app)
    }

    /**
     * Declared after the init block, so WorkManager is already started when the service is
     * created.
     */
    private val service = Robolectric.setupService(PushMessagingService::class.java)

    @After
    fun stop() {
        stopWorkManager()
        hub.stop()
    }

    /**
     * Builds a data-only message; the service takes the push type and its fields from this map.
     */
    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("app@push").setData(mapOf(*data)).build())

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Reads under site's lock, as every site access in these tests does. Copying the token values
     * into a list gives the assertion one snapshot.
     */
    private fun tokens(userId: Long) = synchronized(site) { site.users.first { it.id == userId }.pushTokens.values.toList() }

    @Test
    fun aMessagePushOpensTheChatThroughTheStartScreen() {
        // Nobody is signed in here. The notification still shows: the app's name is the title, and
        // the sender and text go into the body.
        receive("type" to "nm", "partnerId" to "7", "title" to "Ann", "text" to "Hi")

        val notification = notifications().single()
        assertEquals("message", notification.channelId)
        assertEquals("Cysaria", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Ann: Hi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent inside the PendingIntent. A tap goes to StartupActivity with
        // the push type as the last path segment and the push fields as query parameters.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ComponentName(app, StartupActivity::class.java), intent.component)
        assertEquals("com.cysaria.action.push", intent.action)
        assertEquals("nm", intent.data!!.lastPathSegment)
        assertEquals("7", intent.data!!.getQueryParameter("partnerId"))
        // No targetUrl was sent, so none is added.
        assertNull(intent.data!!.getQueryParameter("targetUrl"))
    }

    @Test
    fun aSilentPushShowsNothing() {
        // isSilent set to true suppresses the notification even for a type that would otherwise
        // show one.
        receive("type" to "nc", "isSilent" to "true")
        assertEquals(0, notifications().size)
    }

    @Test
    fun aMessagePushIsAnsweredFromItsNotification() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        receive("type" to "nm", "partnerId" to "$ann", "title" to "ann", "text" to "Hi")

        // The message notification has exactly one action: the reply, which carries a RemoteInput.
        val reply = notifications().single().actions.single()
        for (text in listOf("On my way", "Almost there")) {
            val answer = Intent()
            // addResultsToIntent puts the text under the RemoteInput's result key, as the system
            // does when the user types a reply. Sending twice checks that a second reply from the
            // same action also gets through.
            RemoteInput.addResultsToIntent(reply.remoteInputs, answer, Bundle().apply { putString(reply.remoteInputs.single().resultKey, text) })
            reply.actionIntent.send(app, 0, answer)
        }
        // Both replies must reach the site's chat between the demo user and the sender, in the
        // order sent; only then is the notification expected to go.
        await { synchronized(site) { site.chat(demo, site.users.first { it.id == ann }).map { it.text } } == listOf("On my way", "Almost there") }
        await { notifications().isEmpty() }
    }

    @Test
    fun aChatsPushesShareOneNotificationThatOpeningTheChatRemoves() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        receive("type" to "nm", "partnerId" to "$ann", "title" to "ann", "text" to "Hi")
        // A second push from the same partner takes the single notification over, and only its
        // text shows.
        receive("type" to "nm", "partnerId" to "$ann", "title" to "ann", "text" to "Are you there?")
        assertEquals("ann: Are you there?", notifications().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Opening ChatActivity for that partner clears the notification; extra_partnerId must
        // match the pushes' partnerId.
        Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("extra_partnerId", ann)).setup()
        await { notifications().isEmpty() }
    }

    @Test
    fun aNewTokenIsRegisteredForTheSignedInUser() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        service.onNewToken("token-1")
        // onNewToken leads to unique work named push_token_work, and awaitWork returns that work
        // once it has finished.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "push_token_work").state)
        assertEquals(listOf("token-1"), tokens(demo.id))
    }

    @Test
    fun signingOutDropsTheTokenAndTheNextUsersSignInRegistersIt() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        service.onNewToken("token-1")
        awaitWork(app, "push_token_work")
        // The More menu's sign-out link.
        Robolectric.buildActivity(TabManagerActivity::class.java).setup().get().parseUrl("/reception/logout.cshtml")
        // Signing out must remove the token from the demo user on the site.
        await { tokens(demo.id).isEmpty() }

        hub.signIn("ann", "ann-secret")
        // As the app's start does for the user signed in.
        WorkManager.getInstance(app).enqueueUniqueWork("push_token_work", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(PushTokenWorker::class.java))
        // The device keeps its token across sign-out, so the worker registers the same token-1 for
        // the next user.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "push_token_work").state)
        assertEquals(listOf("token-1"), tokens(ann))
    }

    @Test
    fun aSilentPushBringsTheUnreadChatsAndTheirNotificationsToTheSitesState() {
        hub.send("ann", "ann-secret", demo.id, "Hi")
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        // Opens the app's Room database by its file name, allowing main-thread queries so the test
        // thread can read it directly.
        val partners = Room.databaseBuilder(app, DriveDatabase::class.java, "drive2Db").allowMainThreadQueries().build().partnerDao
        // Each silent push leads to unique work named unread_work; the helper returns that work's
        // final state.
        fun silentPush(): WorkInfo.State {
            receive("type" to "nm", "isSilent" to "true")
            return awaitWork(app, "unread_work").state
        }
        // Posts a visible notification first, so the silent push has one to keep or remove.
        receive("type" to "nm", "partnerId" to "$ann", "title" to "ann", "text" to "Hi")
        assertEquals(WorkInfo.State.SUCCEEDED, silentPush())
        // The one unread message from hub.send shows as one new message for that partner in the
        // local database.
        assertEquals(1, partners.getById(ann)?.newMessagesCount)
        assertEquals(1, notifications().size)

        // Ann's message is read on the site, from another device.
        synchronized(site) { site.chat(demo, site.users.first { it.id == ann }).forEach { it.read = true } }
        // After the message is read on the site, the same silent push brings the count to 0 and
        // removes the notification that is no longer current.
        assertEquals(WorkInfo.State.SUCCEEDED, silentPush())
        assertEquals(0, partners.getById(ann)?.newMessagesCount)
        assertEquals(0, notifications().size)
    }
}
