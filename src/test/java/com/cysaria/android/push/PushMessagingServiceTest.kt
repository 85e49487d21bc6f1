package com.cysaria.android.push

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.provider.Settings
import com.cysaria.splash.StartupActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    init {
        // The graph's API prefs read the device's ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
    }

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
