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
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ReceptionActivityTest {

    private val server = StandInServer("demo-secret")
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var url: String

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        url = server.start()
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
    }

    @After
    fun tearDown() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    /** The token the site's sign-in page hands over once [login] has signed in there. */
    private fun authToken(login: String, password: String) = Hub.authToken(url, login, password)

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

        assertTrue(activity.messages().single().startsWith("The sign-in link is not valid"))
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
    }
}
