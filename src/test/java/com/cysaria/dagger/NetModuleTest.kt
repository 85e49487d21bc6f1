/*
 * Builds the app's network stack through NetModule's provider methods, exactly as the graph would,
 * and runs it against a StandInServer started in the field initializers. All the clients share one
 * OkHttp client. Its cookie interceptor writes into the same CookieStore the test reads, so the
 * session cookie set by one call goes out on every later call. The single test walks one flow in
 * order. First the session comes from the anonymous init call and a signed-out update is refused.
 * Then the demo account signs in, messages ann and logs out. Finally ann signs in and sees the
 * message counted as unread, in the menu bubble and in the conversation.
 */
package com.cysaria.dagger

import android.provider.Settings
import android.webkit.CookieManager
import api.ApiCallAdapterFactory
import api.ApiConverterFactory
import api.PublicApi
import api.UserApi
import app.cookies.AppCookieManager
import app.cookies2.CookieStore
import app.network.NetworkConfig
import app.wiring.DriveDbProvider
import com.cysaria.domain.api.CookieInterceptor
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.api.dto.request.LoginRequest
import com.cysaria.domain.api.dto.request.LogoutRequest
import com.cysaria.domain.api.dto.response.UpdateDto
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.network.api.ApiHttpException
import com.cysaria.v3.Hub
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.model.SendingMessage
import com.cysaria.v3.user.domain.UserIdStorage
import kotlinx.coroutines.runBlocking
import network.CheckConnectionInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/**
 * The app's services, built through NetModule, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class NetModuleTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer("demo-secret")
    /**
     * The initializers run top to bottom, so the server is listening and the property is set
     * before any NetModule provider below runs.
     */
    private val url = server.start().also { System.setProperty(NetModule.SERVER_URL_PROPERTY, it) }
    private val store = CookieStore(app)
    private val net = NetModule()
    /**
     * This calls cookieInterceptor() while the object is still being built, so it relies on app,
     * store and net being declared and initialized above it.
     */
    private val client = net.provideAppClient(CheckConnectionInterceptor(), cookieInterceptor(), HttpLoggingInterceptor())
    /**
     * Both Retrofits and every service made from them share this client, and with it the one
     * cookie interceptor and store.
     */
    private val api = net.provideApiRetrofit(net.provideBaseUrlString(), client, ApiCallAdapterFactory(), ApiConverterFactory(net.provideGson()))
    private val publicApi: PublicApi = net.providePublicApi(api)
    private val userApi: UserApi = net.provideUserApi(api)
    private val rx = net.provideDrive2Retrofit(net.provideBaseUrlString(), client, ApiConverterFactory(net.provideGson()))
    private val chats = Drive2ApiImpl(app, net.provideAuthorizationApiService(rx), net.provideUserApiService(rx), net.provideImageApiService(rx))

    private fun cookieInterceptor(): CookieInterceptor {
        // Gives the Robolectric device an ANDROID_ID before ApiPrefsImpl is created from it below.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        val config = object : NetworkConfig {
            override val userAgent = "app"
            override val deviceInfo = "app device"
        }
        val clearAuth = ClearAuthUseCase(UserIdStorage(app), ApiPrefsImpl(app), UpdatePrefsImpl(app), DriveDbProvider(app))
        // The interceptor saves cookies through AppCookieManager into store, which the test
        // inspects directly. On an unauthorized answer it signs out through clearAuth.
        return net.provideCookieInterceptor(config, AppCookieManager(store, CookieManager.getInstance()), clearAuth)
    }

    @After
    fun stop() {
        // Cleared so that a later test never reads this server's URL.
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    /** The sign-in page hands over a login token, which the app's login call turns into a session. */
    private suspend fun signIn(login: String, password: String): UpdateDto {
        // The site hands back a login token for these credentials; the app's login call exchanges
        // it for a session on the shared cookie store.
        val token = Hub.authToken(url, login, password)
        return publicApi.login(LoginRequest(token, "7", "key", "gcm", "production"))
    }

    @Test
    fun theInitSessionIsCarriedAndTheMenuAndCountersFollowTheState() = runBlocking {
        // The first init call gets a session id and stores it as the .AST cookie. The second call
        // returns the same id only because that cookie was sent back.
        val session = publicApi.fetchInit().response!!.sessionId
        assertEquals(session, store.cookies[".AST"]?.value)
        assertEquals(session, publicApi.fetchInit().response!!.sessionId)
        assertNull(publicApi.load().profile)
        // The lambda passed to assertThrows is not a suspend function, so it needs its own
        // runBlocking. Without a session the update call fails with HTTP 401.
        val refused = assertThrows(ApiHttpException::class.java) { runBlocking { userApi.fetchUpdate() } }
        assertEquals(401, refused.code)

        val ann = server.addUser("ann", "ann-secret")
        val demo = signIn(StandInServer.DEMO_LOGIN, "demo-secret").user
        // The message goes through the RxJava services on the same client, so it is sent with
        // demo's session.
        chats.sendMessage(SendingMessage.newTextMessage(ann, "Hello")).toBlocking().single()
        publicApi.logout(LogoutRequest(""))

        signIn("ann", "ann-secret")
        // After ann signs in she has one unread partner. The menu's Messages item shows the same
        // count as the string bubble "1".
        assertEquals(1, userApi.fetchUpdate().unreadPartners)
        val menu = publicApi.load()
        assertEquals("ann", menu.profile?.name)
        assertEquals("1", menu.sections.flatMap { it.items }.single { it.caption == "Messages" }.bubble)
        assertEquals("Hello", chats.getLatestMessages(demo.id, null).toBlocking().single().messages.single().htmlContent)
        // The count drops to 0 once the latest messages with demo have been fetched, so reading
        // them marks them read.
        assertEquals(0, userApi.fetchUpdate().unreadPartners)
    }
}
