/*
 * Stores the .AST session cookie through the app cookie manager and polls the WebView cookie store
 * for the site URL until it holds .AST=<sessionId>, giving up silently after three tries.
 */
package com.cysaria.web.domain

import android.webkit.CookieManager
import app.cookies.AppCookieManager
import app.cookies.Cookie
import com.cysaria.dagger.NetModule
import javax.inject.Inject
import kotlinx.coroutines.delay
import logging.AppLogger

class SetSessionCookie @Inject constructor(
    val webCookieManager: CookieManager,
    val appCookieManager: AppCookieManager,
) {

    suspend fun execute(sessionId: String) {
        var cookies = webCookieManager.getCookie(siteUrl()) ?: ""
        var i = 0
        // A cookie already present means no save; otherwise each try saves, waits 200 ms and
        // rereads, capping at three saves and 600 ms.
        while (i < 3 && !cookies.contains(".AST=$sessionId")) {
            AppLogger.log("Set session. Try $i")
            appCookieManager.saveCookies(
                listOf(Cookie(".AST", sessionId, ".AST=$sessionId"))
            )
            delay(200)
            cookies = webCookieManager.getCookie(siteUrl()) ?: ""
            i++
        }
    }

    // The site's server, unless the NetModule.SERVER_URL_PROPERTY setting names another one.
    private fun siteUrl() = System.getProperty(NetModule.SERVER_URL_PROPERTY) ?: "https://www.site-host.example/"
}
