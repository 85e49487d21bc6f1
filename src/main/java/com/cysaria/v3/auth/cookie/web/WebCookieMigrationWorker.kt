package com.cysaria.v3.auth.cookie.web

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import auth.cookies.WebCookieStore
import com.cysaria.v3.auth.cookie.migration.CookieNameNotEmpty
import com.cysaria.v3.auth.cookie.migration.CookieNamePrefix
import com.cysaria.v3.auth.cookie.migration.ExcludedCookieName
import com.cysaria.v3.auth.cookie.migration.ExpireCookie
import headers.SetCookieParser
import logging.AppLogger

/**
 * Moves the site's cookies into the WebView's cookie store: copies of them left on the old domain
 * are expired, and the cookies kept in the store's prefs (e.g. restored from a backup) are written
 * to the WebView. A failure is retried with the backoff [WebCookieStore] sets.
 */
class WebCookieMigrationWorker(
    context: Context,
    params: WorkerParameters,
    private val webCookieStore: WebCookieStore,
) : Worker(context, params) {

    /**
     * Any exception retries the whole run, so both steps must give the same result when repeated.
     */
    override fun doWork(): Result = try {
        val cookieManager = webCookieStore.cookieManager
        // Counter, ad and protection cookies are set for the whole old domain by their own
        // scripts, so those are left alone.
        val excluded = ExcludedCookieName(YM_COOKIE, AD_COOKIE, OTHER_COOKIE)
        // CookieManager.getCookie returns null when the URL has no cookies; orEmpty lets the chain
        // run on an empty string instead.
        cookieManager.getCookie(SITE_URL).orEmpty()
            .split(';')
            .mapNotNull(CookieNamePrefix)
            .filter(CookieNameNotEmpty)
            .filterNot(excluded)
            .forEach(ExpireCookie(cookieManager))

        // Only string values are taken, and entries SetCookieParser gives null for are skipped
        // instead of failing the run.
        val stored = webCookieStore.preferences.all.values
            .filterIsInstance<String>()
            .mapNotNull { SetCookieParser.parse(it) }
        // Writes the protection cookies and flushes the cookie store to disk.
        webCookieStore.storeCookies(stored)
        Result.success()
    } catch (e: Exception) {
        AppLogger.error(e, "Web cookie migration failed")
        Result.retry()
    }

    private companion object {
        const val SITE_URL = "https://www.portal.example/"

        /**
         * These match whole names: "_ym" and "ad" need at least one more character, while "_ga"
         * also matches alone.
         */
        val YM_COOKIE = Regex("^_ym.+$")
        val AD_COOKIE = Regex("^ad.+$")
        val OTHER_COOKIE = Regex("^_ga.*$")
    }
}
