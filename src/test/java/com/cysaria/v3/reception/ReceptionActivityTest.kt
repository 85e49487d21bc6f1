/*
 * Tests ReceptionActivity's sign-in flows against a StandInServer that is started for each test,
 * with the app's network address set through a system property. Each step imitates the reception
 * page: the test passes a URL to the web view client's shouldOverrideUrlLoading. It then pumps the
 * main looper until the activity finishes or shows a snackbar. The outcome is read from the
 * activity's result code, the session cookie in the app's CookieStore, the user id saved in
 * USER_PREFERENCES and the texts of the snackbars shown.
 */
package com.cysaria.v3.reception

import android.app.Activity
import android.provider.Settings
import android.widget.TextView
import androidx.core.view.children
import android.view.View
import android.view.ViewGroup
import app.cookies2.CookieStore
import com.cysaria.dagger.NetModule
import com.cysaria.v3.Hub
import com.vk.id.VKID
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ReceptionActivityTest {

    private val server = StandInServer("demo-secret")
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var url: String

    @Before
    fun setUp() {
        // Fixes the device's ANDROID_ID before launch, so every run reads the same value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        url = server.start()
        // NetModule reads this property, so it must be set before the activity is launched for the
        // app to reach the local server.
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
    }

    @After
    fun tearDown() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        System.clearProperty(VKID.ACCOUNT_PROPERTY)
        server.stop()
    }

    /** The token the site's sign-in page hands over once [login] has signed in there. */
    private fun authToken(login: String, password: String) = Hub.authToken(url, login, password)

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun launch() = Robolectric.buildActivity(ReceptionActivity::class.java).setup().get()

    /** The reception page navigates to [url], as its form or buttons do. */
    private fun ReceptionActivity.openFromPage(url: String) {
        val webView = webFragment!!.binding!!.webView
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))
    }

    /**
     * Checks the condition, and until it holds idles the main looper so posted callbacks run, then
     * sleeps 10 ms so background work can progress; fails with "timed out" once the deadline has
     * passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        // Long enough for a slow first sign-in under load (Google's Credential Manager path).
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Collects only Snackbar message texts, searching view groups recursively; other TextViews are
     * ignored, so messages() lists the snackbars currently shown.
     */
    private fun View.texts(): List<String> = when {
        this is TextView && id == com.google.android.material.R.id.snackbar_text -> listOf(text.toString())
        this is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    private fun ReceptionActivity.messages() = window.decorView.texts()

    /**
     * Null when the app's CookieStore has no session cookie.
     */
    private fun sessionCookie() = CookieStore(app).cookies[StandInServer.SESSION_COOKIE]?.value

    /**
     * Null when no user is signed in.
     */
    private fun signedInUserId() = app.getSharedPreferences("USER_PREFERENCES", 0).getString("user_id", null)

    @Test
    fun theTokenOfTheSignedInPageSignsInStoresTheSessionAndFinishes() {
        // The returned id is compared, as a string, with the user id the app saves.
        val id = server.addUser("ann", "ann-secret")
        val activity = launch()

        activity.openFromPage("autosite://login?authToken=" + authToken("ann", "ann-secret"))
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The app holds the session the server opened for the account.
        assertEquals("ann", server.site.session(CookieStore(app).cookies[StandInServer.SESSION_COOKIE]?.value)?.user?.login)
        assertEquals(id.toString(), signedInUserId())
    }

    @Test
    fun aRefusedTokenShowsTheServersErrorAndStays() {
        val activity = launch()

        activity.openFromPage("autosite://login?authToken=bad")
        waitFor { activity.messages().isNotEmpty() }

        // The single snackbar begins with the server's error text.
        assertTrue(activity.messages().single().startsWith("The sign-in link is not valid"))
        assertFalse(activity.isFinishing)
        // A refused token leaves no user id saved.
        assertNull(signedInUserId())
    }

    @Test
    fun socialSignInThatCannotRunIsShown() {
        // No stand-in VK account is set: VK ID sign-in cannot run.
        val activity = launch()

        // No Play services on this device: Google sign-in stops before asking for a credential.
        activity.openFromPage("https://www.autosite.example/reception?method=google")
        waitFor { activity.messages().isNotEmpty() }
        // Only the Google error is shown at this point.
        assertEquals(listOf("Could not sign in (1403)"), activity.messages())

        activity.openFromPage("https://www.autosite.example/reception?method=vk")
        // Uses "in" because the earlier Google snackbar may still be showing next to the VK
        // message.
        waitFor { "VK ID sign-in is not available" in activity.messages() }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aNewVkAccountSignsUpOnTheSiteThenSignsInWithVkDirectly() {
        val activity = launch()
        val webView = activity.webFragment!!.binding!!.webView

        // The user closes VK's sign-in: nothing new shows.
        System.setProperty(VKID.ACCOUNT_PROPERTY, "cancel")
        activity.openFromPage("https://www.autosite.example/reception?method=vk")
        // A single looper pass; after the cancellation no snackbar appears.
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), activity.messages())

        // A VK account the site does not know goes on to the site's sign-up page, which registers it.
        System.setProperty(VKID.ACCOUNT_PROPERTY, "7001 ann@example.com")
        activity.openFromPage("https://www.autosite.example/reception?method=vk")
        // Waits until the web view has loaded the site's sign-up page for the new VK account.
        waitFor { shadowOf(webView).lastLoadedUrl.contains("/signup") }
        val form = FormBody.Builder().add("login", "ann").add("name", "Ann").add("password", "ann-secret").build()
        // Redirects are turned off so that the Location header of the site's reply to the sign-up
        // form can be passed to the activity, as the page would navigate there.
        val signedUp = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).post(form).build()).execute().use { it.header("Location")!! }
        activity.openFromPage(signedUp)
        waitFor { activity.isFinishing }
        // Saved so the second sign-in can be shown to open a different session.
        val signUpSession = sessionCookie()

        // The second VK sign-in signs the registered account in at once.
        val again = launch()
        again.openFromPage("https://www.autosite.example/reception?method=vk")
        waitFor { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        // The VK sign-in opens a new session instead of reusing the one from sign-up.
        assertNotEquals(signUpSession, sessionCookie())
        assertEquals("ann", server.site.session(sessionCookie())?.user?.login)
    }
}
