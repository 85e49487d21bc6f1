/*
 * Writes protection cookies into the WebView cookie jar under one server address. Building the
 * store first turns cookie acceptance on and enqueues a single unique migration job. storeCookies
 * is synchronized and flushes the jar after each batch.
 */
package auth.cookies

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.cookies.Cookie
import app.cookies.DdgCookieUtils

import com.cysaria.dagger.NetModule
import com.cysaria.v3.auth.cookie.web.WebCookieMigrationWorker

import java.util.concurrent.TimeUnit

class WebCookieStore(
    context: Context,
    @JvmField val cookieManager: CookieManager
) {
    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences("WEB_COOKIE_PREFERENCES", Context.MODE_PRIVATE)

    init {
        cookieManager.setAcceptCookie(true)
        // Replaces any pending cookie migration with a new one-time run.
        val work = OneTimeWorkRequest.Builder(WebCookieMigrationWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()
        // REPLACE cancels an unfinished run when a second store is built. Linear backoff retries
        // after 10 s, then 20 s, then 30 s.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("web_cookie_migration", ExistingWorkPolicy.REPLACE, work)
    }

    @Synchronized
    fun storeCookies(cookies: List<Cookie>) {
        for (cookie in cookies) {
            // Cookies that fail this check are skipped. An empty list writes nothing but still
            // flushes.
            if (DdgCookieUtils.isProtectionCookie(cookie)) {
                // The address comes from the system property, or from the fixed portal address
                // when that property is unset. formatCookie gives .AST a one-year Max-Age.
                cookieManager.setCookie(System.getProperty(NetModule.SERVER_URL_PROPERTY) ?: "https://www.portal.example/", cookie.formatCookie())
            }
        }
        cookieManager.flush()
    }
}
