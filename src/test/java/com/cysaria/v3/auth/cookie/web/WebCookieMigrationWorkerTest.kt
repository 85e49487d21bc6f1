package com.cysaria.v3.auth.cookie.web

import android.content.Context
import android.webkit.CookieManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import auth.cookies.WebCookieStore
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebCookieMigrationWorkerTest {

    @Test
    fun theStoredSessionGoesToTheWebViewAndCopiesOnTheOldDomainExpire() {
        val context = RuntimeEnvironment.getApplication()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(SITE, "sid=abc")
        cookieManager.setCookie(SITE, "_ym_uid=1")
        cookieManager.setCookie(SITE, "__ddg1_=x")
        context.getSharedPreferences("WEB_COOKIE_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString(".AST", ".AST=session-1; path=/")
            .putString("theme", "theme=dark")
            .commit()
        // The app's worker factory builds the worker over the one cookie store.
        val store = CompletableFuture<WebCookieStore>()
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                WebCookieMigrationWorker(appContext, workerParameters, store.get())
        }
        WorkManager.initialize(context, Configuration.Builder()
            // Robolectric's process is the app's default one only when named so.
            .setDefaultProcessName(context.packageName)
            .setWorkerFactory(factory)
            .build())

        store.complete(WebCookieStore(context, cookieManager))
        fun migration() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("web_cookie_migration").get().single()
        val end = System.currentTimeMillis() + 5000
        while (migration().state != WorkInfo.State.SUCCEEDED) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        val site = cookieManager.getCookie(SITE)
        assertTrue(site.contains(".AST=session-1"))
        assertFalse(site.contains("theme"))
        val old = cookieManager.getCookie(OLD_DOMAIN).split("; ")
        assertTrue("sid=" in old)
        assertEquals(listOf("sid="), old.filter { it.startsWith("_ym") || it.startsWith("__ddg") || it.startsWith("sid") })
    }

    private companion object {
        const val SITE = "https://www.portal.example/"
        const val OLD_DOMAIN = "https://.www.autoclub.example"
    }
}
