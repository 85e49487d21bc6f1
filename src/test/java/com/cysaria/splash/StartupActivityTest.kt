package com.cysaria.splash

import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import com.cysaria.R
import com.cysaria.dagger.NetModule
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.HubTestApp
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
import org.robolectric.annotation.Config
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = HubTestApp::class)
class StartupActivityTest {

    private val app = RuntimeEnvironment.getApplication() as HubTestApp
    private val server = StandInServer("demo-secret")

    @After
    fun stop() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun start(url: String): StartupActivity {
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        app.hub = Hub(app, url)
        val intent = Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse(url + "my/messages/7"))
        return Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
    }

    /** The tab screen the start screen went on to, with the launch intent's action and data. */
    private fun awaitTabs(activity: StartupActivity, url: String) {
        var next: Intent? = null
        await { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(TabManagerActivity::class.java.name, next!!.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next!!.flags)
        assertEquals(url + "my/messages/7", next!!.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theStartInitsTheSessionStoresItsCookieAndOpensTheTabs() {
        val url = server.start()
        val activity = start(url)
        awaitTabs(activity, url)

        val session = app.hub.cookies.store.cookies.getValue(".AST").value
        assertTrue(session.isNotEmpty())
        // The web pages get the same session.
        assertTrue(CookieManager.getInstance().getCookie(url).contains(".AST=$session"))
    }

    @Test
    fun withTheServerDownTheErrorShowsAndRetryGoesOnOnceItIsUp() {
        val port = ServerSocket(0).use { it.localPort }
        val url = "http://localhost:$port/"
        val activity = start(url)
        val retry = activity.findViewById<View>(R.id.startupRetry)
        val error = activity.findViewById<TextView>(R.id.startupError)
        await { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(error.text.isNotEmpty())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.startupProgress).visibility)

        server.start(port)
        retry.performClick()
        awaitTabs(activity, url)
        assertEquals(View.GONE, retry.visibility)
    }
}
