/*
 * Drives car post publishing end to end through the app's own dependency graph against a
 * StandInServer. The init block sets the server URL and ANDROID_ID before the publish logic is
 * injected. @Before starts a test WorkManager, signs the demo account in, and fills the draft post
 * for its only car. publish() enqueues unique work named after the car id, which awaitWork polls
 * until it reaches a given state. The tests then check the site's posts, the draft kept in
 * preferences, the notifications and the log. The failure test stops the server so the work fails,
 * then restarts it on the same port and sends the notification's retry intent to
 * PublishRetryService.
 */
package com.cysaria.publish

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import com.cysaria.App
import com.cysaria.R
import com.cysaria.dagger.NetModule
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.v3.Hub
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.reception.ReceptionActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class PublishCarPostWorkerTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = StandInServer("demo-secret")
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * start() returns the server's URL. The init block below uses it, and runs only after this
     * initializer.
     */
    private val url = server.start()

    init {
        // The graph reads the server's URL as it builds its clients; a device has an ANDROID_ID, Robolectric's gets one
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
    }

    // The graph's publish logic, as the retry service gets it
    private val logic = PublishRetryService().also { app.androidInjector.inject(it) }.publishLogic
    private var carId = 0L

    @Before
    fun start() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        signIn()
        // single() throws unless the signed-in account has exactly one car.
        carId = UpdatePrefsImpl(app).getCarModelList(true).single().id
        // Fills the draft that publish() sends. "Timing belt" is the title the assertions look for
        // on the site, in the draft and in the notification.
        logic.updatePostPrimaryFields(1 to carId, "Timing belt", "Replaced at 90000 km", emptyList())
        logic.updatePostCarFields(1 to carId, 90000 to "KM", null to null, null, 3, false)
    }

    @After
    fun stop() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        // The next test starts its own WorkManager
        WorkManagerImpl.setDelegate(null)
        server.stop()
    }

    /** The demo account signs in on the site's sign-in page; the app logs in with the token it hands over. */
    private fun signIn() = runBlocking {
        val token = Hub.authToken(url, StandInServer.DEMO_LOGIN, "demo-secret")
        ReceptionActivity().also { app.androidInjector.inject(it) }.authViewModelProvider.get().loginUseCase.login(token)
    }

    private fun awaitWork(state: WorkInfo.State) {
        // The unique work name ends in the car id, and single() expects exactly one job under it.
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("publish_car_post_work$carId").get().single()
        // Gives up after 10 seconds. Each turn drains the main looper so main-thread callbacks of
        // the work can run, then sleeps 10 ms.
        val end = System.currentTimeMillis() + 10000
        while (work().state != state) {
            check(System.currentTimeMillis() < end) { "timed out in ${work().state}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun title(notification: Notification) = notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString()

    /**
     * The draft is stored in preferences under the car id as a string, and reads null once it has
     * been removed.
     */
    private fun draft() = PrefsImpl(app).getObject(R.string.pref_post_temp, "$carId", PostTemplateModel::class.java)

    @Test
    fun aCarPostIsCreatedOnTheSiteAndItsDraftCleared() {
        logic.publish(1, carId)
        awaitWork(WorkInfo.State.SUCCEEDED)

        val post = server.site.posts.single()
        assertEquals(listOf("Timing belt", carId, "Purchase"), listOf(post.title, post.car?.id, post.type))
        assertNull(draft())
        assertTrue(notifications.allNotifications.any { title(it) == "Timing belt" })
        // The analytics event is checked through the log.
        assertTrue(ShadowLog.getLogs().any { "Analytics event post_published" in it.msg })
    }

    @Test
    fun aFailedPublishLeavesTheRetryThatPublishesAgain() {
        // The port is read before stopping the server, so the restart below answers on the same
        // URL the clients were built with.
        val port = Uri.parse(url).port
        server.stop()
        logic.publish(1, carId)
        awaitWork(WorkInfo.State.FAILED)

        // The draft is back for editing, and the car's notification offers a retry
        assertEquals("Timing belt", draft()?.title)
        // The failure notification uses the car id, as an Int, as its notification id.
        val failure = notifications.getNotification(carId.toInt())
        assertNotNull(failure)
        val retry = failure.actions[0]
        assertEquals(app.getString(R.string.post_publish_try_again), retry.title)

        server.start(port)
        // savedIntent is the intent wrapped in the retry action's PendingIntent.
        val intent = shadowOf(retry.actionIntent).savedIntent
        val service = Robolectric.buildService(PublishRetryService::class.java, intent).create().get()
        // buildService(...).create() calls only onCreate, so the start command is delivered by
        // hand.
        service.onStartCommand(intent, 0, 1)
        // The failure notification is already gone when onStartCommand returns, before the new
        // work has finished.
        assertNull(notifications.getNotification(carId.toInt()))
        awaitWork(WorkInfo.State.SUCCEEDED)
        assertEquals("Timing belt", server.site.posts.single().title)
        assertNull(draft())
    }
}
