package com.cysaria.publish

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.core.app.NotificationCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.ApiConverterFactory
import com.cysaria.R
import com.cysaria.dagger.NetModule
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.api.retrofit.AuthorizationService
import com.cysaria.domain.api.retrofit.ImageService
import com.cysaria.domain.api.retrofit.UserService
import com.cysaria.domain.logic.impl.PublishLogicImpl
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.ui.post.PostTestApp
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = PostTestApp::class)
class PublishCarPostWorkerTest {

    private val app = RuntimeEnvironment.getApplication() as PostTestApp
    private val server = MockWebServer()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private lateinit var logic: PublishLogicImpl

    @Before
    fun start() {
        // The real API client over the site's Retrofit, pointed at the test server
        val retrofit = NetModule().provideDrive2Retrofit(server.url("/v2.13/").toString(), OkHttpClient(), ApiConverterFactory(Gson()))
        val api = Drive2ApiImpl(
            app,
            retrofit.create(AuthorizationService::class.java),
            retrofit.create(UserService::class.java),
            retrofit.create(ImageService::class.java),
        )
        logic = PublishLogicImpl(app, api, PrefsImpl(app), app.analytics)
        app.publishLogic = logic
        app.startWorkManager { context, name, params ->
            if (name == PublishCarPostWorker::class.java.name) PublishCarPostWorker(context, params, logic, app.analytics, app.bus) else null
        }
        // The tab screen that the failure notification's screens stack on (declared with the hub)
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = "com.cysaria.v3.TabManagerActivity"
            packageName = app.packageName
        })
        logic.updatePostPrimaryFields(1 to 42L, "Timing belt", "Replaced at 90000 km", emptyList())
        logic.updatePostCarFields(1 to 42L, 90000 to "KM", null to null, null, 3, false)
    }

    @After
    fun stop() {
        server.shutdown()
        app.stopWorkManager()
    }

    private fun awaitWork(state: WorkInfo.State) {
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("publish_car_post_work42").get().single()
        val end = System.currentTimeMillis() + 10000
        while (work().state != state) {
            check(System.currentTimeMillis() < end) { "timed out in ${work().state}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun title(notification: Notification) = notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString()

    private fun draft() = PrefsImpl(app).getObject(R.string.pref_post_temp, "42", PostTemplateModel::class.java)

    @Test
    fun aCarPostIsCreatedOnTheSiteAndItsDraftCleared() {
        server.enqueue(MockResponse().setBody("""{"response":{"id":777,"url":"/l/777"}}"""))
        logic.publish(1, 42)
        awaitWork(WorkInfo.State.SUCCEEDED)

        val request = server.takeRequest()
        assertEquals("/v2.13/createPost.cshtml", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"title\":\"Timing belt\"") && body.contains("\"carId\":42") && body.contains("\"typeId\":3"))
        assertNull(draft())
        assertTrue(notifications.allNotifications.any { title(it) == "Timing belt" })
        assertTrue("post_published" in app.events)
    }

    @Test
    fun aFailedPublishLeavesTheRetryThatPublishesAgain() {
        server.enqueue(MockResponse().setBody("""{"errorCode":1000,"error":["Try later"]}"""))
        logic.publish(1, 42)
        awaitWork(WorkInfo.State.FAILED)

        // The draft is back for editing, and the car's notification offers a retry
        assertEquals("Timing belt", draft()?.title)
        val failure = notifications.getNotification(42)
        assertNotNull(failure)
        val retry = failure.actions[0]
        assertEquals(app.getString(R.string.post_publish_try_again), retry.title)

        server.enqueue(MockResponse().setBody("""{"response":{"id":778,"url":"/l/778"}}"""))
        val intent = shadowOf(retry.actionIntent).savedIntent
        val service = Robolectric.buildService(PublishRetryService::class.java, intent).create().get()
        service.onStartCommand(intent, 0, 1)
        assertNull(notifications.getNotification(42))
        awaitWork(WorkInfo.State.SUCCEEDED)
        assertEquals(2, server.requestCount)
        assertNull(draft())
    }
}
