/*
 * Keeps the app's API cookies in memory and in a private preferences file, and copies them into
 * the WebView CookieManager for one fixed domain. ApiCookies holds the name/value pairs and a
 * ready-built "k=v; k=v" header string. updateAllCookies and clearAuthCookie change those pairs
 * and persist them through updatePreferencesCache. They then either push the cookies to the
 * WebView store or, once the login cookie is gone, clear the user id, the database and the web
 * login cookie and post a LogoutEvent. Network responses enter through updateCookiesFromHttp, and
 * older Android versions wrap every WebView write in CookieSyncManager where newer ones call
 * flush.
 */
package com.cysaria.domain.logic.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebView
import com.cysaria.domain.logic.AppCookieManager
import com.cysaria.event.LogoutEvent
import com.cysaria.utils.LogHelper
import com.cysaria.v3.database.OrmDatabase
import com.google.gson.annotations.SerializedName
import okhttp3.Headers
import org.greenrobot.eventbus.EventBus
import rx.Observable
import java.net.HttpCookie

class AppCookieManagerImpl(
        private val context: Context,
        private val database: OrmDatabase,
        private val eventBus: EventBus,
        internal val logging: Boolean
) : AppCookieManager {

    /**
     * Loaded once at construction from every entry in the cookie preferences file, so later
     * in-memory changes must be written back through updatePreferencesCache to survive a restart.
     */
    private val cookies = ApiCookies(this, this.getCookiePrefs().all)

    override fun initCookieManager(webView: WebView): Observable<Boolean> {

        val cookieManager = CookieManager.getInstance()

        val apiCookieMap = cookies.pairs


        if (logging)
            LogHelper.logInfo(TAG, "initCookieManager: apiCookies ${apiCookieMap.size} with auth: ${apiCookieMap.containsKey(LOGIN_COOKIE_NAME)}")

        // The work runs only when the Observable is subscribed, and it emits true once and then
        // completes. The user-preferences flag "cookie_clean_up" is false on the first run: that
        // run wipes every web cookie, writes all API cookies and sets the flag. Every later run
        // rewrites only the login cookie.
        return Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
            val needCleanUp = this.getUserPrefs().getBoolean("cookie_clean_up", false)

            //webCookie is key1=value1; key2= value2 ....
            val webCookie = cookieManager.getCookie(YS_DOMAIN) ?: ""
            val webCookieMap = (if (webCookie.isEmpty() || !webCookie.contains("=")) mutableMapOf() else webCookie.toCookieMap().toMutableMap())

            if (apiCookieMap[LOGIN_COOKIE_NAME] == null) {
                webCookieMap.remove(LOGIN_COOKIE_NAME)
            } else {
                webCookieMap[LOGIN_COOKIE_NAME] = apiCookieMap[LOGIN_COOKIE_NAME] ?: ""
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptCookie(true)
                val cookieSyncMngr = CookieSyncManager.createInstance(context)
                cookieSyncMngr.startSync()

                if (!needCleanUp) {
                    cookieManager.removeAllCookie()
                    setWebCookies(cookieManager, YS_DOMAIN, apiCookieMap)
                } else {
                    // When the API map has no login cookie, this still writes it, with an empty
                    // value.
                    cookieManager.setCookie(YS_DOMAIN, "%s=%s".format(LOGIN_COOKIE_NAME, apiCookieMap[LOGIN_COOKIE_NAME] ?: ""))
                }

                cookieSyncMngr.sync()
                cookieSyncMngr.stopSync()
                subscriber.onNext(true)
                this@AppCookieManagerImpl.getUserPrefs().edit().putBoolean("cookie_clean_up", true).apply()
                subscriber.onCompleted()

            } else {
                if (!needCleanUp) {
                    // On newer platforms removeAllCookies is asynchronous, so the cookies are set
                    // inside its callback. Otherwise the pending removal could wipe them, and the
                    // subscriber is completed only after that callback runs.
                    cookieManager.removeAllCookies(ValueCallback { _ ->
                        setWebCookies(cookieManager, YS_DOMAIN, apiCookieMap)

                        cookieManager.flush()

                        subscriber.onNext(true)
                        this@AppCookieManagerImpl.getUserPrefs().edit().putBoolean("cookie_clean_up", true).apply()
                        subscriber.onCompleted()
                    })
                } else {
                    cookieManager.setCookie(YS_DOMAIN, "%s=%s".format(LOGIN_COOKIE_NAME, apiCookieMap[LOGIN_COOKIE_NAME]
                            ?: ""))
                    // The flag is not written again here because this branch is reached only when
                    // it is already true.
                    subscriber.onNext(true)
                    subscriber.onCompleted()
                }
            }
        })
    }

    /**
     * Writes one setCookie per entry as a bare "name=value". Web cookies whose names are not in
     * the map are left untouched.
     */
    private fun setWebCookies(cookieManager: CookieManager, domain: String, map: Map<String, String>) {
        if (logging)
            LogHelper.logInfo(TAG, "setWebCookies: $domain ${map.size} with auth: ${map[LOGIN_COOKIE_NAME]?.length ?: -1}")

        map.forEach {
            cookieManager.setCookie(domain, "%s=%s".format(it.key, it.value))
        }
    }

    /**
     * Adds or overwrites cookies only and removes nothing, so a cookie dropped from the API map
     * stays in the web store until something else clears it.
     */
    override fun setWebCookiesToCookieManager(cookies: Map<String, String>) {
        if (logging)
            LogHelper.logInfo(TAG, "setToCookieManager: ${cookies.size} with auth: ${cookies[LOGIN_COOKIE_NAME]?.length ?: -1}")

        val cookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWebCookies(cookieManager, YS_DOMAIN, cookies)
            cookieManager.flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            cookieSyncMngr.sync()
            setWebCookies(cookieManager, YS_DOMAIN, cookies)
            cookieSyncMngr.stopSync()
        }
    }

    private fun getCookiePrefs(): SharedPreferences {
        return this.context.getSharedPreferences(COOKIE_PREFERENCES, Context.MODE_PRIVATE)
    }

    private fun getUserPrefs(): SharedPreferences {
        return this.context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * Logout runs only when the login cookie was present before the update and is absent after it.
     * For example, pairs {".AMET":"t","a":"1"} updated with {"a":"1"} lose the login cookie and
     * trigger logout. An empty update clears all pairs and does the same.
     */
    override fun updateAllCookies(update: Map<String, String>) {
        val cCount = cookies.pairs.size
        val cAuth = cookies.pairs.containsKey(LOGIN_COOKIE_NAME)
        this.cookies.updateCookies(update)
        // Persisted before either branch, so the preferences file matches memory whichever path
        // follows.
        this.updatePreferencesCache()

        if (cAuth && !cookies.pairs.containsKey(LOGIN_COOKIE_NAME)) {
            this.setUserId(null)
            this.database.clear()
            this.clearCookiesManagerFromAuth()
            eventBus.post(LogoutEvent())
        } else {
            this.setWebCookiesToCookieManager(cookies.pairs)
        }

        val cAuth1 = cookies.pairs.containsKey(LOGIN_COOKIE_NAME)
        if (logging && (cCount != cookies.pairs.size || cAuth != cAuth1))
            LogHelper.logDebug(TAG, "UpdateAllCookies (api): from ${cCount} to ${cookies.pairs.size} with auth? from $cAuth to $cAuth1")
    }

    @SuppressLint("ApplySharedPref")
    override fun clearAuthCookie() {
        val cCount = cookies.pairs.size
        val cAuth = cookies.pairs.containsKey(LOGIN_COOKIE_NAME)

        cookies.remove(LOGIN_COOKIE_NAME)
        updatePreferencesCache()
        setUserId(null)
        database.clear()
        clearCookiesManagerFromAuth()
        eventBus.post(LogoutEvent())

        val cAuth1 = cookies.pairs.containsKey(LOGIN_COOKIE_NAME)
        if (logging && (cCount != cookies.pairs.size || cAuth != cAuth1))
            LogHelper.logInfo(TAG, "clearAuthCookie: count: from ${cCount} to ${cookies.pairs.size} with auth? from $cAuth to $cAuth1")
    }

    @SuppressLint("ApplySharedPref")
    private fun updatePreferencesCache() {

        if (logging)
            LogHelper.logInfo(TAG, "updatePreferencesCache")

        // Prunes stored keys missing from memory, then writes every pair. commit is synchronous,
        // so the file is updated before this method returns.
        val cookiePrefs = this.getCookiePrefs()
        val prefsEditor = cookiePrefs.edit()
        val mapPrefs = cookiePrefs.all as Map<String, Any>

        mapPrefs.filter { !cookies.pairs.containsKey(it.key) }
                .forEach { prefsEditor.remove(it.key) }

        cookies.pairs.forEach { (key, value) -> prefsEditor.putString(key, value) }

        prefsEditor.commit()
    }

    override fun getCookiesValue(): String {
        // Returns the cached header from ApiCookies, for example "a=1; b=2", or an empty string
        // when no cookies are held.
        return cookies.header ?: ""
    }

    override fun getCookiesMap(): Map<String, String> {
        // Returns the internal map itself rather than a copy, so callers see later updates.
        return cookies.pairs
    }

    override fun setUserId(userId: String?) {
        this@AppCookieManagerImpl.getUserPrefs()
                .edit()
                .putString(PREF_USER_ID, userId)
                .apply()
    }

    override fun getUserId(): String? {
        return this.getUserPrefs().getString(PREF_USER_ID, null)
    }

    /**
     * Logged-in state depends only on the login cookie being in memory, not on the stored user id.
     */
    override fun isLoggedIn(): Boolean {
        val logged = cookies.pairs.containsKey(LOGIN_COOKIE_NAME)
        return logged
    }

    private fun clearCookiesManagerFromAuth() {

        if (logging)
            LogHelper.logInfo(TAG, "clearCookiesManagerFromAuth")


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.removeWebCookie(YS_DOMAIN, LOGIN_COOKIE_NAME)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            this.removeWebCookie(YS_DOMAIN, LOGIN_COOKIE_NAME)
            cookieSyncMngr.sync()
            cookieSyncMngr.stopSync()
        }
    }

    /**
     * Reads the domain's web cookies and writes each one back, with the named cookie set to an
     * empty value instead of being deleted. For example, "a=1; .AMET=tok" becomes a=1 and .AMET=
     * in the web store.
     */
    private fun removeWebCookie(domain: String, cookieName: String) {

        if (logging)
            LogHelper.logInfo(TAG, "removeSingleWebCookie from $domain cookie $cookieName")

        val cookieManager = CookieManager.getInstance()
        val cookies = cookieManager.getCookie(domain)

        if (cookies.isNullOrEmpty())
            return

        val cookiesHash = HashMap<String, String> ()

        cookies.split(";".toRegex())
                .dropLastWhile(String::isEmpty)
                .filter(String::isNotEmpty)
                .map { it.trim { c -> c <= ' ' } }
                .forEach {
                    val parts = it.split("=".toRegex(), 2)
                    // Entries without "=" or with an empty value are skipped, so they are not
                    // rewritten.
                    if (parts.size > 1 && parts[1].isNotEmpty()) {
                        cookiesHash[parts[0]] = if (parts[0] == cookieName) "" else parts[1]
                    }
                }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManagerNew = CookieManager.getInstance()
            this.setWebCookies(cookieManagerNew, domain, cookiesHash)
            cookieSyncMngr.sync()
            cookieSyncMngr.stopSync()
        } else {
            val cookieManagerNew = CookieManager.getInstance()
            this.setWebCookies(cookieManagerNew, domain, cookiesHash)
            cookieManager.flush()
        }
    }

    // Parses "key1=value1; key2=value2" into a map, keeping the first value of each key
    private fun String.toCookieMap(): Map<String, String> {
        // For example, " a=1; b=; c" trims to "a=1", "b=" and "c". "b=" is dropped for its empty
        // value and "c" for lacking "=", which leaves {a=1}.
        return this.split(";".toRegex())
                .dropLastWhile(String::isEmpty)
                .filter(String::isNotEmpty)
                .map { it.trim { c -> c <= ' ' } }
                .map { it.split("=".toRegex(), 2) }
                .filter { it.size == 2 && it[1].isNotEmpty() }
                .distinctBy { it[0] }
                .associateBy({ it[0] }, { it[1] })
    }

    class ApiCookies constructor (
            private val owner: AppCookieManagerImpl,
            cookies: Map<String, *>
    ) {

        @SerializedName("cookies")
        var pairs: MutableMap<String, String> = hashMapOf()

        @SerializedName("cookieHeader")
        var header: String = ""

        init {
            // Entries with null keys or values are dropped, and other values are converted with
            // toString, so a stored Int 5 becomes "5".
            val myCookies = cookies.filter { it.key != null && it.value != null }.map { kv -> kv.key to kv.value.toString() }.toMap()
            this.pairs.putAll(myCookies)
            this.updateHeaderCookieValue()

            if (owner.logging)
                LogHelper.logWarning(TAG, "ApiCookies: constructor\ncookies: ${pairs.keys}\nheader: ${header.length}")
        }

        /**
         * Returns false for a null map or a size mismatch, and otherwise checks every key and
         * value in both directions.
         */
        private fun equalContent(map1: Map<String, String>, map2: Map<String, String>?): Boolean {

            if (map2 == null || map2.size != map1.size) return false

            return map1.all {
                map2.containsKey(it.key) && map2[it.key] == it.value
            } && map2.all {
                map1.containsKey(it.key) && map1[it.key] == it.value
            }
        }

        /**
         * Заменяем куки на переданные (или очищаем, если их нет), удаляем пустые и формируем строку заголовка
         */
        fun updateCookies(network: Map<String, String>?) {

            // Identical content returns early and leaves the header unchanged.
            if (this.equalContent(this.pairs, network)) {
                if (owner.logging)
                    LogHelper.logDebug(TAG, "ApiCookies update. the same: ${pairs.keys}")
                return
            }

            if (owner.logging)
                LogHelper.logDebug(TAG, "ApiCookies update\nfrom: ${pairs.keys}\n  to: ${network?.keys}")

            // The lock is the class object, shared by every instance, and it guards only the
            // mutation; the header is rebuilt outside it.
            synchronized(ApiCookies::class.java) {
                when {
                    network == null || network.isEmpty() ->
                        this.pairs.clear()
                    // Inside the lock, matching size and values also return without rebuilding the
                    // header.
                    network.size == this.pairs.size && !network.any {
                        it.value != this.pairs[it.key]
                    } ->
                        return
                    else -> {

                        // filter builds a new list before anything is removed, so removing from
                        // pairs does not disturb the iteration. For example, pairs {a:1,b:2} with
                        // network {b:3,c:""} drop a, then take b:3 and c:"", and the next step
                        // removes c, which leaves {b:3}.
                        this.pairs.keys.filter {
                            !network.containsKey(it)
                        }.forEach {
                            this.pairs.remove(it)
                        }

                        this.pairs.putAll(network)

                        // Removes entries with an empty name or value, so an empty value in an
                        // update deletes that cookie.
                        this.pairs.filter { it.key.isEmpty() || it.value.isEmpty() }.keys.forEach {
                            this.pairs.remove(it)
                        }
                    }
                }
            }
            this.updateHeaderCookieValue()
        }

        @SuppressLint("ApplySharedPref")
        fun remove(key: String) {
            if (owner.logging)
                LogHelper.logInfo(TAG, "ApiCookies remove key: $key")

            this.pairs.remove(key)
            this.updateHeaderCookieValue()
        }

        /**
         * Joins the pairs in the HashMap's iteration order, which is not specified, and adds "; "
         * after every entry except the last. {a:1,b:2} gives "a=1; b=2" in some order, and an
         * empty map gives "".
         */
        private fun updateHeaderCookieValue() {
            val oldHeader = this.header
            val builder = StringBuilder()
            var i = 0
            for ((key, value) in this.pairs) {
                ++i
                builder.append("%s=%s".format(key, value))
                if (i != this.pairs.size) {
                    builder.append("; ")
                }
            }
            this.header = builder.toString()

            if (owner.logging)
                LogHelper.logDebug(TAG, "ApiCookies header update \nfrom: ${oldHeader.length}\n  to: ${this.header.length}")
        }

        override fun toString(): String {
            return "ApiCookies{" +
                    "cookies=" + pairs +
                    ", header='" + header + '\''.toString() +
                    '}'.toString()
        }
    }

    override fun updateCookiesFromHttp(headers: Headers) {
        // Keeps only header names equal to "Set-Cookie" ignoring case, and collects every value of
        // those headers.
        val map = headers.toMultimap().filter{it.key.equals(HEADER_COOKIE, ignoreCase = true) && it.value != null}

        val cookiesArray: MutableList<String> = mutableListOf()

        map.entries.forEach {
            cookiesArray.addAll(it.value)
        }

        val list = mutableListOf<HttpCookie>()

        cookiesArray.forEach {
            try {
                // HttpCookie.parse throws IllegalArgumentException on malformed input, so one bad
                // header is skipped and the rest are still used.
                list.addAll(HttpCookie.parse(it))
            } catch (e: IllegalArgumentException) {
                if (logging)
                    LogHelper.logWarning(TAG, "updateCookiesFromHttp: skipped malformed cookie header")
            }
        }

        // Only name and value are kept, and attributes such as expiry are ignored. If the same
        // name appears more than once, the last value wins.
        val cookies = list.map { it.name to it.value }.toMap()

        // The response cookies are merged over the current pairs, so cookies absent from the
        // response are kept. For example, pairs {.AMET:t,a:1} and "Set-Cookie: .AMET=" merge to
        // {.AMET:"",a:1}. updateCookies then drops the empty login cookie, which triggers logout.
        this.updateAllCookies(this.cookies.pairs.mergeReduce(cookies))
    }

    /**
     * Entries from other override this map by default because reduce returns the right value, and
     * a null from reduce also falls back to the right value. The result keeps this map's order and
     * then appends new keys.
     */
    private fun <K, V : Any> Map<K, V>.mergeReduce(other: Map<K, V>, reduce: (V, V) -> V? = { _, r -> r }): Map<K, V> {
        val result = LinkedHashMap<K, V>(this.size + other.size)
        result.putAll(this)

        for ((key, r) in other) {
            val lValue = result.get(key)
            result.put(
                    key, when {
                lValue == null -> r
                else -> reduce(lValue, r) ?: r
            }
            )
        }

        return result
    }


    companion object {
        private const val TAG = "AppCookieManager"

        private const val HEADER_COOKIE = "Set-Cookie"

        private const val COOKIE_PREFERENCES = "COOKIE_PREFERENCES"
        private const val USER_PREFERENCES = "USER_PREFERENCES"

        private const val PREF_USER_ID = "user_id"

        private const val YS_DOMAIN = ".www.motorclub.example"

        /**
         * Public, and its presence in the pairs is the only test for logged-in state throughout
         * this class.
         */
        const val LOGIN_COOKIE_NAME = ".AMET"

    }
}
