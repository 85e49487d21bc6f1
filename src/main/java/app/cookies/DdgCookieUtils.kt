/*
 * Matches cookie names against a __ddg-prefix regex or three fixed names.
 */
package app.cookies

import kotlin.text.Regex

object DdgCookieUtils {
    val cookiePattern: Regex = Regex("^__ddg.+$")

    fun isProtectionCookie(cookie: Cookie): Boolean {
        return cookie.name == ".AMET" || cookie.name == ".AST" || cookie.name == ".AFF"
    }
}
