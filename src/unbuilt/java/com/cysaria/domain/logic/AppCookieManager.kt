/*
 * Contract for holding cookies: it exposes login state and user id, updates cookies from maps or
 * HTTP response headers, and prepares a WebView's cookies.
 */
package com.cysaria.domain.logic

import android.webkit.WebView
import okhttp3.Headers
import rx.Observable

interface AppCookieManager {
    val isLoggedIn: Boolean
    var userId: String?

    val cookiesValue: String?
    val cookiesMap: MutableMap<String, String>

    fun clearAuthCookie()

    /**
     * Values in the map may be null.
     */
    fun updateAllCookies(cookies: Map<String, String?>)

    fun updateCookiesFromHttp(responseHeaders: Headers)

    /**
     * The setup result arrives later as a Boolean.
     */
    fun initCookieManager(webView: WebView): Observable<Boolean>

    fun setWebCookiesToCookieManager(cookies: Map<String, String>)
}
