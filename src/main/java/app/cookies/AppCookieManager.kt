package app.cookies

import android.webkit.CookieManager
import app.cookies2.CookieStore
import com.cysaria.dagger.NetModule

/**
 * The site's cookies: every cookie is kept in the app's cookie prefs ([store]), which the API
 * requests send; the site's protection cookies also go to the WebView, so its pages open with the
 * same session.
 */
class AppCookieManager(
    val store: CookieStore,
    private val webCookieManager: CookieManager,
) {

    fun saveCookies(cookies: List<Cookie>) {
        // Every cookie is stored first; only the protection cookies then go to the WebView.
        store.saveCookies(cookies)
        for (cookie in cookies) {
            if (DdgCookieUtils.isProtectionCookie(cookie)) {
                // When the server URL property is set, the WebView cookie goes to that URL instead
                // of SITE_URL.
                webCookieManager.setCookie(System.getProperty(NetModule.SERVER_URL_PROPERTY) ?: SITE_URL, cookie.setCookieHeader)
            }
        }
        // Flushed once after the loop, even when no cookie was written.
        webCookieManager.flush()
    }

    private companion object {
        const val SITE_URL = "https://www.portal.example/"
    }
}
