/*
 * Keeps cookies in private shared preferences as name to Set-Cookie header text, mirrored in a
 * synchronized in-memory map. Construction migrates older entries, then parses every stored header
 * into the cache; saveCookies writes to the cache and the preferences together.
 */
package app.cookies2

import app.cookies.Cookie
import headers.SetCookieParser
import android.content.Context
import android.content.SharedPreferences
import java.util.Collections
import java.util.HashMap

class CookieStore(context: Context) {
  private val prefs: SharedPreferences =
      context.getSharedPreferences("COOKIE_PREFERENCES", Context.MODE_PRIVATE)
  private val cache: MutableMap<String, Cookie>

  /**
   * The stored cookies by name.
   */
  val cookies: Map<String, Cookie> get() = cache

  init {
    // Convert cookies stored as plain name/value pairs before version 1
    val version = prefs.getInt("cookie_version", 0)
    // Entries from before version 1 hold a bare value, so each is rewritten as a name=value header
    // before the parse below.
    if (version < 1) {
      val cookieMap = readStoredCookies()
      val cookies = mutableListOf<Cookie>()
      for ((name, value) in cookieMap) {
        cookies.add(Cookie(name, value, String.format("%s=%s", name, value)))
      }
      CookieWriter.store(prefs, cookies)
    }
    prefs.edit().putInt("cookie_version", 2).apply()

    // Read all the cookies into memory into a synchronized map
    cache =
        readStoredCookies().mapNotNull { cookie ->
            SetCookieParser.parse(cookie.value)?.let { cookie.key to it }
        }.toMap().let { Collections.synchronizedMap(HashMap(it)) }
  }

  @Synchronized
  fun saveCookies(cookies: List<Cookie>) {
    val edit = prefs.edit()
    cookies.forEach {
      cache[it.name] = it
      edit.putString(it.name, it.setCookieHeader)
    }
    // commit writes synchronously before returning, unlike the apply used for the version number.
    edit.commit()
  }

  /**
   * Only String values are kept, which drops the integer cookie_version entry.
   */
  fun readStoredCookies(): Map<String, String> {
    return prefs
        .all
        .mapNotNull { entry -> (entry.value as? String)?.let { entry.key to it } }
        .toMap()
  }
}
