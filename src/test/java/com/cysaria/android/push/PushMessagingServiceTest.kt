package com.cysaria.android.push

import analytics.Analytics
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import base.BaseApplication
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl
import com.cysaria.splash.StartupActivity
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The test graph of the push service: it fills the field app/di fills. */
class PushTestApp : BaseApplication() {

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        // The builder's chat logic is not used in building a notification.
        val logic = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Drive2Logic::class.java)) { _, _, _ -> null } as Drive2Logic
        val analytics = Analytics(object : AnalyticsManager {
            override fun track(event: String, vararg params: Pair<String, String>) = Unit
        })
        val service = AndroidInjector.Factory<PushMessagingService> {
            AndroidInjector<PushMessagingService> {
                it.pushNotificationBuilder = PushNotificationBuilder(app, analytics, logic, NotificationPrefsImpl(app))
            }
        }
        app.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(PushMessagingService::class.java to Provider<AndroidInjector.Factory<*>> { service }),
            emptyMap(),
        )
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PushTestApp::class)
class PushMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(PushMessagingService::class.java)

    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("app@push").setData(mapOf(*data)).build())

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aMessagePushOpensTheChatThroughTheStartScreen() {
        receive("type" to "nm", "partnerId" to "7", "title" to "Ann", "text" to "Hi")

        val notification = notifications().single()
        assertEquals("message", notification.channelId)
        assertEquals("Cysaria", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Ann: Hi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ComponentName(app, StartupActivity::class.java), intent.component)
        assertEquals("com.cysaria.action.push", intent.action)
        assertEquals("nm", intent.data!!.lastPathSegment)
        assertEquals("7", intent.data!!.getQueryParameter("partnerId"))
    }

    @Test
    fun aSilentPushShowsNothing() {
        receive("type" to "nc", "isSilent" to "true")
        assertEquals(0, notifications().size)
    }
}
