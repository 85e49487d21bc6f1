package com.cysaria

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import com.cysaria.dagger.NetModule
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The program as the manifest starts it: the App and its graph, the launcher, the tab screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer("demo-secret")

    @After
    fun stop() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun launch(url: String): StartupActivity {
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        // A device has an ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(StartupActivity::class.java, launcher).setup().get()
    }

    private fun awaitTabScreen(): TabManagerActivity {
        var next: Intent? = null
        await { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(TabManagerActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(TabManagerActivity::class.java, next).setup().get()
    }

    @Test
    fun theLauncherInitsTheSessionAndOpensTheTabScreen() {
        assertTrue(app is App)
        val url = server.start()
        launch(url)
        val tabs = awaitTabScreen()

        assertEquals(R.id.menu_main, tabs.tabManager.tabId)
        assertEquals(View.VISIBLE, tabs.binding.bottomNavigation.root.visibility)
        assertTrue(CookieManager.getInstance().getCookie(url).contains(".AST="))
    }

    @Test
    fun withTheServerDownTheStartShowsTheErrorAndRetryGoesOn() {
        val port = ServerSocket(0).use { it.localPort }
        val activity = launch("http://localhost:$port/")
        val retry = activity.findViewById<View>(R.id.startupRetry)
        await { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.startupError).visibility)

        server.start(port)
        retry.performClick()
        awaitTabScreen()
    }
}
