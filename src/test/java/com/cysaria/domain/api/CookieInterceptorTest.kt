/*
 * Runs CookieInterceptor as a network interceptor of a bare OkHttpClient against a MockWebServer.
 * It is wired to a CookieStore, the platform WebView CookieManager and a ClearAuthUseCase over the
 * same UserIdStorage. One test checks the outgoing Cookie and User-Agent headers and where
 * Set-Cookie answers end up. The other checks that a 401 answer still reaches the caller after it
 * has cleared the stored user id and cookies.
 */
package com.cysaria.domain.api

import android.provider.Settings
import android.webkit.CookieManager
import app.cookies.AppCookieManager
import app.cookies.Cookie
import app.cookies2.CookieStore
import app.network.NetworkConfig
import app.wiring.DriveDbProvider
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.user.domain.UserIdStorage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CookieInterceptorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val store = CookieStore(context)
    private val userIds = UserIdStorage(context)

    /**
     * apiPrefs() runs while this initializer builds the client, after context is set above.
     */
    private val client = OkHttpClient.Builder()
        .addNetworkInterceptor(
            CookieInterceptor(
                object : NetworkConfig {
                    override val userAgent = "app"
                    override val deviceInfo = "app device"
                },
                AppCookieManager(store, CookieManager.getInstance()),
                ClearAuthUseCase(userIds, apiPrefs(), UpdatePrefsImpl(context), DriveDbProvider(context)),
            )
        )
        .build()

    private fun apiPrefs(): ApiPrefsImpl {
        // Gives the Robolectric device an ANDROID_ID before ApiPrefsImpl reads it.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device")
        return ApiPrefsImpl(context)
    }

    private fun call() = client.newCall(Request.Builder().url(server.url("/v2.13/update.cshtml")).build()).execute()

    @After
    fun stop() = server.shutdown()

    @Test
    fun storedCookiesAreSentAndSetCookieIsKeptTheSiteCookiesAlsoInTheWebView() {
        // The stored cookie with an empty value is not sent: the request carries only sid=1.
        store.saveCookies(listOf(Cookie("sid", "1", "sid=1"), Cookie("gone", "", "gone=")))
        // The two headers use different letter case, and both are picked up: .AST is kept and so
        // is x.
        server.enqueue(MockResponse().addHeader("Set-Cookie", ".AST=s2; Path=/; HttpOnly").addHeader("set-cookie", "x=3"))

        call().close()

        val request = server.takeRequest()
        assertEquals("sid=1", request.getHeader("Cookie"))
        assertEquals("app device", request.getHeader("User-Agent"))
        // A fresh CookieStore reads .AST back, so the cookie was persisted together with its raw
        // Set-Cookie header.
        assertEquals(".AST=s2; Path=/; HttpOnly", CookieStore(context).cookies[".AST"]?.setCookieHeader)
        assertEquals("3", store.cookies["x"]?.value)
        // Of the two cookies only .AST reaches the WebView's cookies for the site, and x=3 does
        // not.
        val web = CookieManager.getInstance().getCookie("https://www.portal.example/")
        assertTrue(web.contains(".AST=s2"))
        assertFalse(web.contains("x=3"))
    }

    @Test
    fun anUnauthorizedAnswerSignsOutAndReachesTheCaller() {
        userIds.preferences.edit().putString("user_id", "42").commit()
        // The cookie that comes with the 401 is not kept either, as the check on sid below shows.
        server.enqueue(MockResponse().setResponseCode(401).addHeader("Set-Cookie", "sid=9"))

        // use closes the response after reading its code.
        assertEquals(401, call().use { it.code })

        assertNull(userIds.preferences.getString("user_id", null))
        assertNull(store.cookies["sid"])
    }
}
