package com.cysaria.v3.reception

import android.app.Activity
import android.provider.Settings
import android.webkit.CookieManager
import android.widget.TextView
import androidx.core.view.children
import android.view.View
import android.view.ViewGroup
import api.ApiCallAdapterFactory
import api.ApiConverterFactory
import app.cookies.AppCookieManager
import app.cookies2.CookieStore
import app.network.NetworkConfig
import app.wiring.DriveDbProvider
import com.cysaria.dagger.NetModule
import com.cysaria.domain.api.ApiConfig
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.update.domain.UpdateUseCase
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.auth.domain.LoginUseCase
import com.cysaria.v3.user.domain.UserIdStorage
import network.CheckConnectionInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = ReceptionTestApp::class)
class ReceptionActivityTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication() as ReceptionTestApp

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        System.setProperty(NetModule.SERVER_URL_PROPERTY, server.url("/").toString())
        val net = NetModule()
        val config = object : NetworkConfig {
            override val userAgent = "test"
            override val deviceInfo = "test"
        }
        val userIdStorage = UserIdStorage(app)
        val apiPrefs = ApiPrefsImpl(app)
        val updatePrefs = UpdatePrefsImpl(app)
        val clearAuth = ClearAuthUseCase(userIdStorage, apiPrefs, updatePrefs, DriveDbProvider(app))
        val cookies = AppCookieManager(CookieStore(app), CookieManager.getInstance())
        val client = net.provideAppClient(
            CheckConnectionInterceptor(),
            net.provideCookieInterceptor(config, cookies, clearAuth),
            HttpLoggingInterceptor(),
        )
        val retrofit = net.provideApiRetrofit(net.provideBaseUrlString(), client, ApiCallAdapterFactory(), ApiConverterFactory(net.provideGson()))
        val update = UpdateUseCase(IsAuthorized(userIdStorage), net.provideUserApi(retrofit), updatePrefs, apiPrefs, clearAuth)
        app.loginUseCase = LoginUseCase(app, net.providePublicApi(retrofit), ApiConfig(config), userIdStorage, update)
    }

    @After
    fun tearDown() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.shutdown()
    }

    private fun launch() = Robolectric.buildActivity(ReceptionActivity::class.java).setup().get()

    /** The reception page navigates to [url], as its form or buttons do. */
    private fun ReceptionActivity.openFromPage(url: String) {
        val webView = webFragment!!.binding!!.webView
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun View.texts(): List<String> = when {
        this is TextView && id == com.google.android.material.R.id.snackbar_text -> listOf(text.toString())
        this is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    private fun ReceptionActivity.messages() = window.decorView.texts()

    private fun signedInUserId() = app.getSharedPreferences("USER_PREFERENCES", 0).getString("user_id", null)

    @Test
    fun theTokenOfTheSignedInPageSignsInStoresTheSessionAndFinishes() {
        server.enqueue(
            MockResponse()
                .addHeader("Set-Cookie", ".AST=session-1; path=/; HttpOnly")
                .setBody(
                    """{"response":{"user":{"id":42,"url":"/users/42","name":"Ann","avatar":{}},"cars":[],
                    "snaps":{"albums":[],"albumTitleMin":1,"albumTitleMax":50,"snapTextMax":500}}}"""
                )
        )
        val activity = launch()

        activity.openFromPage("autosite://login?authToken=token-1")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val request = server.takeRequest()
        assertEquals("/v2.13/login.cshtml", request.path)
        assertTrue(request.body.readUtf8().contains("\"authToken\":\"token-1\""))
        assertEquals("session-1", CookieStore(app).cookies[".AST"]?.value)
        assertEquals("42", signedInUserId())
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStays() {
        server.enqueue(MockResponse().setBody("""{"errorCode":1001,"error":[null,"Wrong login or password"]}"""))
        val activity = launch()

        activity.openFromPage("autosite://login?authToken=bad")
        waitFor { activity.messages().isNotEmpty() }

        assertTrue(activity.messages().single().startsWith("Wrong login or password"))
        assertFalse(activity.isFinishing)
        assertNull(signedInUserId())
    }

    @Test
    fun socialSignInThatCannotRunIsShown() {
        val activity = launch()

        // No Play services on this device: Google sign-in stops before asking for a credential.
        activity.openFromPage("https://www.autosite.example/reception?method=google")
        waitFor { activity.messages().isNotEmpty() }
        assertEquals(listOf("Could not sign in (1403)"), activity.messages())

        activity.openFromPage("https://www.autosite.example/reception?method=vk")
        waitFor { "VK ID sign-in is not available" in activity.messages() }
        assertFalse(activity.isFinishing)
        assertEquals(0, server.requestCount)
    }
}
