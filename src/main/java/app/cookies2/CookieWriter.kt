package app.cookies2

import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.cookies.Cookie

/**
 * Writes cookies to the cookie prefs: each under its name, as its Set-Cookie header.
 */
internal object CookieWriter {

    @SuppressLint("ApplySharedPref")
    fun store(prefs: SharedPreferences, cookies: List<Cookie>) {
        val edit = prefs.edit()
        // If two cookies share a name, the later one overwrites the earlier one in this write.
        cookies.forEach { edit.putString(it.name, it.setCookieHeader) }
        // Synchronous like CookieStore.saveCookies, so the store reads them back right after.
        edit.commit()
    }
}
