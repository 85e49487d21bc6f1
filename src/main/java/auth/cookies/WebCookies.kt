package auth.cookies

import app.cookies.Cookie

import android.webkit.CookieManager

import headers.SetCookieParser

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Splits the WebView cookie string of the site into parsed cookies, without duplicates.
 */
fun CookieManager.parseCookies(): List<Cookie> {
    val cookie = getCookie("https://www.portal.example/")
    // A null cookie string becomes empty, so the result is an empty list.
    return Regex(";").split(cookie ?: "")
        .asSequence()
        .filter { it.isNotEmpty() }
        .mapNotNull { SetCookieParser.parse(it) }
        .distinct()
        .toList()
}

/**
 * Returns the cookie in the form passed to [CookieManager.setCookie].
 *
 * The ".AST" cookie is rebuilt with a Max-Age of one year; every other cookie
 * is returned as its original "Set-Cookie" header.
 */
fun Cookie.formatCookie(): String {
    if (name != ".AST") return setCookieHeader
    // One year equals 31536000 seconds.
    val maxAge = TimeUnit.DAYS.toSeconds(365)
    // Locale.ROOT keeps the Max-Age number in ASCII digits whatever the device locale.
    return String.format(
        Locale.ROOT,
        "%s=%s; Max-Age=%d; Path=/; Secure; HttpOnly; SameSite=Lax",
        name,
        value,
        maxAge
    )
}
