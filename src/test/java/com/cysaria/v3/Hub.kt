/*
 * Drives the app from outside. Creating a Hub starts the StandInServer, puts its URL in
 * NetModule's system property and fixes the device's ANDROID_ID; stop clears the property and
 * stops the server. The instance methods act as other users through plain OkHttp posts that carry
 * session cookies. The companion's functions work on the app itself. Signing in posts the site's
 * sign-in form, takes the redirect link and hands it to ReceptionActivity. await runs the main
 * looper until a condition holds.
 */
package com.cysaria.v3

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.startup.InitializationProvider
import com.cysaria.dagger.NetModule
import com.cysaria.v3.reception.ReceptionActivity
import com.google.gson.Gson
import java.time.Duration
import java.util.UUID
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * What a test does from outside the app: [server] started as the app's site, the device's id,
 * the site's sign-in page, and other users writing from their own devices.
 */
class Hub(val server: StandInServer) {
    /**
     * Paths are appended directly, as in url + "reception/", so the returned URL ends with a
     * slash.
     */
    val url = server.start()
    /**
     * Redirects are not followed, so the first response's Location and Set-Cookie headers stay
     * readable.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    init {
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        // Every test sees the same ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device")
    }

    fun stop() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    /**
     * The session, when given, goes in a Cookie header. The caller owns the Response and must
     * close it, as send, publish and session do.
     */
    private fun call(path: String, body: RequestBody, session: String? = null): Response =
        http.newCall(Request.Builder().url(url + path).post(body).apply { session?.let { header("Cookie", it) } }.build()).execute()

    /**
     * The body is sent as JSON under StandInServer.API_PATH; for example, "messages.cshtml" posts
     * to API_PATH/messages.cshtml.
     */
    private fun api(path: String, body: Map<String, Any>, session: String? = null) =
        call(StandInServer.API_PATH + "/" + path, Gson().toJson(body).toRequestBody("application/json".toMediaType()), session)

    /** Signs [login] in to the app: the sign-in page's link goes to the app's sign-in screen. */
    fun signIn(login: String, password: String) = signIn(url, login, password)

    /** [from] sends [text] to the user [to] from a device of their own. */
    fun send(from: String, password: String, to: Long, text: String) =
        api("messages.cshtml", mapOf("partnerId" to to, "clientId" to UUID.randomUUID().toString(), "postMessage" to text), session(from, password)).close()

    /** [from] publishes a post titled [title] for everyone from a device of their own. */
    fun publish(from: String, password: String, title: String) =
        api("createPost.cshtml", mapOf("kind" to "userPost", "title" to title, "visible" to true), session(from, password)).close()

    /** The session cookie (`name=value`) of [login] signed in on a device of their own. */
    fun session(login: String, password: String): String =
        api("login.cshtml", mapOf("authToken" to authToken(url, login, password))).use { it.header("Set-Cookie")!!.substringBefore(';') }

    companion object {
        /**
         * What a device does for the app's process before the App runs, and Robolectric does not: it
         * names the process after the app and creates the manifest's providers (the process lifecycle).
         */
        fun startProcess() {
            val app = RuntimeEnvironment.getApplication()
            app.applicationInfo.processName = app.packageName
            // InitializationProvider runs the androidx.startup initializers declared in the
            // manifest.
            Robolectric.setupContentProvider(InitializationProvider::class.java)
        }

        /** The app link with the auth token that the sign-in page of the site at [url] hands over for [login]. */
        fun signInLink(url: String, login: String, password: String): String =
            OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(url + "reception/").post(FormBody.Builder().add("login", login).add("password", password).build()).build())
                .execute().use { it.header("Location")!! }

        /** The auth token of [signInLink]. */
        fun authToken(url: String, login: String, password: String): String =
            Uri.parse(signInLink(url, login, password)).getQueryParameter("authToken")!!

        /** Signs [login] in to the app on the site at [url], through the app's sign-in screen. */
        fun signIn(url: String, login: String, password: String) {
            // A freshly set-up ReceptionActivity handles the link as if the site's redirect had
            // opened it. The activity finishing marks the sign-in as done.
            val reception = Robolectric.buildActivity(ReceptionActivity::class.java).setup().get()
            reception.handleUrl(signInLink(url, login, password))
            await { reception.isFinishing }
        }

        /** The tab screen that the start screen goes on to, set up. */
        fun awaitTabScreen(): TabManagerActivity {
            val app = RuntimeEnvironment.getApplication()
            var next: Intent? = null
            // nextStartedActivity removes the intent from the shadow's queue, so the also block
            // keeps the intent returned; reading it a second time would give the next intent or
            // null.
            await { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            assertEquals(TabManagerActivity::class.java.name, next!!.component!!.className)
            // Builds TabManagerActivity from that same intent, so it starts as the start screen
            // asked.
            return Robolectric.buildActivity(TabManagerActivity::class.java, next).setup().get()
        }

        /** Runs the main looper (its clock too) until [done] holds, for at most 10 seconds. */
        fun await(done: () -> Boolean) {
            // The deadline uses the wall clock, because idleFor advances only the looper's own
            // clock.
            val end = System.currentTimeMillis() + 10000
            while (!done()) {
                // After 10 seconds, check throws IllegalStateException with "timed out", which
                // fails the test.
                check(System.currentTimeMillis() < end) { "timed out" }
                // Moves the looper clock 50 ms and runs whatever falls due, so posted delays pass
                // quickly. The 5 ms sleep gives the server's and the workers' threads real time to
                // run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(5)
            }
        }
    }
}
