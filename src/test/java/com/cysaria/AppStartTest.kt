/*
 * Drives the app in Robolectric from the launcher or an outside intent to the tab screen, against
 * a StandInServer whose address reaches the app through the NetModule.SERVER_URL_PROPERTY system
 * property. launch sets that property and a device ANDROID_ID, then builds StartupActivity from
 * the package's launch intent. arrive first checks that the manifest routes an outside intent to
 * StartupActivity, then starts it and waits for the tab screen. page reads the url and title
 * arguments of the fragment under a tab's tag. stop() runs after every test and clears the
 * WorkManager delegate, the property and the server, so nothing carries over to the next test.
 */
package com.cysaria

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import androidx.work.WorkInfo
import com.cysaria.android.awaitWork
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.dagger.NetModule
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.Hub.Companion.awaitTabScreen
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.search.SearchActivity
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment
import com.cysaria.v3.ui.snap.CreateSnapActivity
import java.net.ServerSocket
import java.net.URL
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
import org.xmlpull.v1.XmlPullParser
import server.StandInServer

/** The program as the manifest starts it: the App and its graph, the launcher, the tab screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only started where a test calls start; its password is the one the link test passes to
     * Hub.signIn.
     */
    private val server = StandInServer("demo-secret")

    @After
    fun stop() {
        // Clears the delegate that startWorkManager sets, so the next test's
        // WorkManager.getInstance does not return this test's instance.
        stopWorkManager()
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    /**
     * setup() runs create, start and resume, so the returned activity's views can be queried at
     * once. The start itself goes on asynchronously after that.
     */
    private fun launch(url: String): StartupActivity {
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        // A device has an ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        // Fails here if the manifest declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(StartupActivity::class.java, launcher).setup().get()
    }

    /** [intent] from outside the app: the app's activity that takes it, then where the start goes on to. */
    private fun arrive(intent: Intent): TabManagerActivity {
        // MATCH_DEFAULT_ONLY matches the way the system resolves a startActivity call. Each link
        // and shortcut must therefore reach StartupActivity through the manifest's filters, not by
        // class name alone.
        assertEquals(StartupActivity::class.java.name, app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
        // Clears earlier starts, so the nextStartedActivity reads that follow an arrival see only
        // what that arrival started.
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(StartupActivity::class.java, intent).setup()
        return awaitTabScreen()
    }

    /**
     * Looks a fragment up by a tag such as "homeTab/0" and returns (arg_url, arg_title). A missing
     * fragment or missing arguments fails the test.
     */
    private fun page(tabs: TabManagerActivity, tag: String) =
        tabs.supportFragmentManager.findFragmentByTag(tag)!!.requireArguments().let { it.getString("arg_url") to it.getString("arg_title") }

    @Test
    fun siteLinksAndTheShortcutsFromOutsideOpenTheirPlaces() {
        val hub = Hub(server)
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.autosite.example/cars/5")).addCategory(Intent.CATEGORY_BROWSABLE)
        // A browsable site link opens in the first fragment of the home tab, with a null title.
        assertEquals("https://www.autosite.example/cars/5" to null, page(arrive(link), "homeTab/0"))

        // The shortcuts as the launcher reads them from its activity's meta-data.
        val shortcuts = mutableMapOf<String, Intent>()
        // The namespace of the android: attributes in the shortcuts XML.
        val android = "http://schemas.android.com/apk/res/android"
        val launcher = app.packageManager.getActivityInfo(ComponentName(app, StartupActivity::class.java), PackageManager.GET_META_DATA)
        launcher.loadXmlMetaData(app.packageManager, "android.app.shortcuts").use { xml ->
            var label = ""
            // label keeps the most recent shortcut's short label, so each intent element is filed
            // under the shortcut that encloses it.
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.eventType != XmlPullParser.START_TAG) continue
                fun attr(name: String) = xml.getAttributeValue(android, name)
                when (xml.name) {
                    "shortcut" -> label = app.getString(xml.getAttributeResourceValue(android, "shortcutShortLabel", 0))
                    "intent" -> shortcuts[label] = Intent(attr("action")).setClassName(attr("targetPackage"), attr("targetClass"))
                }
            }
        }
        // mutableMapOf keeps insertion order, so this checks the XML order as well. A repeated
        // label would overwrite the earlier entry.
        assertEquals(listOf("Search", "Experience", "Cars", "Snap"), shortcuts.keys.toList())
        arrive(shortcuts.getValue("Search"))
        // The Search shortcut ends in SearchActivity being started rather than in a tab.
        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(hub.url + "experience" to "Experience", page(arrive(shortcuts.getValue("Experience")), "moreTab/0"))
        // The page the Experience shortcut opens is served by the server at that address.
        assertTrue(URL(hub.url + "experience").readText().contains("<h1>Experience</h1>"))
        assertEquals(hub.url + "cars" to "Cars", page(arrive(shortcuts.getValue("Cars")), "moreTab/0"))
        arrive(shortcuts.getValue("Snap"))
        assertEquals(CreateSnapActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLauncherInitsTheSessionAndOpensTheTabScreen() {
        assertTrue(app is App)
        val url = server.start()
        launch(url)
        val tabs = awaitTabScreen()

        // The launcher opens on the main tab with the bottom navigation shown, and the session
        // cookie is stored for the server's URL.
        assertEquals(R.id.menu_main, tabs.tabManager.tabId)
        assertEquals(View.VISIBLE, tabs.binding.bottomNavigation.root.visibility)
        assertTrue(CookieManager.getInstance().getCookie(url).contains(".AST="))
    }

    @Test
    fun theStartRunsItsBackgroundWorkWhoseSitePlaceholdersTheFeedTabShows() {
        // The App's WorkManager for this test only: WorkManager keeps its first instance for good.
        startWorkManager(app as App)
        val hub = Hub(server)
        Hub.startProcess()
        launch(hub.url)
        val tabs = awaitTabScreen()

        // The first two works only have to finish; get_preloaders must succeed because the feed
        // placeholder below depends on its result.
        for (work in listOf("request_backup", "push_token_work")) awaitWork(app, work)
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "get_preloaders").state)
        tabs.binding.bottomNavigation.root.selectTab(R.id.menu_feed)
        // Lets the fragment transaction started by selectTab run, so the feed fragment can be
        // found by its tag.
        ShadowLooper.idleMainLooper()
        val feed = tabs.supportFragmentManager.findFragmentByTag("feedTab") as ScrollToTopWebFragment
        // The feed's web view was given the car preloader markup through loadDataWithBaseURL.
        assertEquals("<div class=\"preloader preloader-cars\"></div>", shadowOf(feed.binding!!.webLoad.webView).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun withTheServerDownTheStartShowsTheErrorAndRetryGoesOn() {
        // ServerSocket(0) takes a free port and closes it again, so nothing listens on that port
        // when the start runs.
        val port = ServerSocket(0).use { it.localPort }
        val activity = launch("http://localhost:$port/")
        val retry = activity.findViewById<View>(R.id.startupRetry)
        await { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.startupError).visibility)

        // The server starts on the same port the app already holds, so the retry reaches it
        // without a new launch.
        server.start(port)
        retry.performClick()
        awaitTabScreen()
    }
}
