package com.cysaria

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.cysaria.android.awaitWork
import com.cysaria.android.stopWorkManager
import com.cysaria.dagger.NetModule
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment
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
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The program as the manifest starts it: the App and its graph, the launcher, the tab screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer("demo-secret")

    @After
    fun stop() {
        stopWorkManager()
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
    fun theStartRunsItsBackgroundWorkWhoseSitePlaceholdersTheFeedTabShows() {
        // The App's WorkManager for this test only: WorkManager keeps its first instance for good.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as App).workManagerConfiguration))
        val hub = Hub(server)
        Hub.startProcess()
        launch(hub.url)
        val tabs = awaitTabScreen()

        for (work in listOf("request_backup", "push_token_work")) awaitWork(app, work)
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "get_preloaders").state)
        tabs.binding.bottomNavigation.root.selectTab(R.id.menu_feed)
        ShadowLooper.idleMainLooper()
        val feed = tabs.supportFragmentManager.findFragmentByTag("feedTab") as ScrollToTopWebFragment
        assertEquals("<div class=\"preloader preloader-cars\"></div>", shadowOf(feed.binding!!.webLoad.webView).lastLoadDataWithBaseURL.data)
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
