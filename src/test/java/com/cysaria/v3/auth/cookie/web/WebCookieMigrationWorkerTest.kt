/*
 * Puts the cookies in place as a restored backup would leave them. The WebView holds old cookies
 * for SITE, and the app's two preference files hold a live session, written in stored cookie
 * version 2. The test then launches StartupActivity. It waits for the unique work
 * "web_cookie_migration" to succeed and checks that the session reached the WebView for the hub's
 * URL while the "theme" entry did not. On OLD_DOMAIN the only sid, _ym or __ddg cookie left is an
 * empty sid.
 */
package com.cysaria.v3.auth.cookie.web

import android.content.Context
import android.webkit.CookieManager
import androidx.work.WorkInfo
import com.cysaria.App
import com.cysaria.android.awaitWork
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class WebCookieMigrationWorkerTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Hub starts the server; stop() shuts it down after the test's WorkManager has been stopped.
     */
    private val hub = Hub(StandInServer("demo-secret"))

    @After
    fun stop() {
        stopWorkManager()
        hub.stop()
    }

    @Test
    fun theStartMovesTheRestoredSessionToTheWebViewAndCopiesOnTheOldDomainExpire() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(SITE, "sid=abc")
        cookieManager.setCookie(SITE, "_ym_uid=1")
        cookieManager.setCookie(SITE, "__ddg1_=x")
        // A backup of a signed-in device restored here: the session in the app's cookies and the pages'.
        val session = hub.session(StandInServer.DEMO_LOGIN, "demo-secret")
        // commit() writes the preferences synchronously, so they are in place before the app's
        // startup reads them.
        app.getSharedPreferences("COOKIE_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putInt("cookie_version", 2)
            .putString(".AST", session)
            .commit()
        app.getSharedPreferences("WEB_COOKIE_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString(".AST", "$session; path=/")
            .putString("theme", "theme=dark")
            .commit()
        // WorkManager is started before the activity, which enqueues the migration.
        startWorkManager(app)

        // The start's first request builds the graph's cookie handler, and with it the one cookie store.
        Robolectric.buildActivity(StartupActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // awaitWork returns the final WorkInfo of the named unique work.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "web_cookie_migration").state)

        // Robolectric's WebView hands a Secure cookie, as the session is, to https only; a device's to localhost too.
        val site = cookieManager.getCookie(hub.url.replace("http:", "https:"))
        assertTrue(site.contains(session))
        assertFalse(site.contains("theme"))
        val old = cookieManager.getCookie(OLD_DOMAIN).split("; ")
        assertTrue("sid=" in old)
        // Only entries starting with _ym, __ddg or sid are compared, and all of them come down to
        // a single empty sid.
        assertEquals(listOf("sid="), old.filter { it.startsWith("_ym") || it.startsWith("__ddg") || it.startsWith("sid") })
    }

    private companion object {
        const val SITE = "https://www.portal.example/"
        const val OLD_DOMAIN = "https://.www.autoclub.example"
    }
}
