package com.cysaria.web

import android.net.Uri
import android.provider.Settings
import android.webkit.WebResourceRequest
import com.cysaria.dagger.NetModule
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.reception.ReceptionActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** The app on the stand-in server: the graph's API and site URLs lead to it while a test runs. */
class OnStandInServer : ExternalResource() {
    val server = StandInServer("demo-secret")
    lateinit var url: String

    override fun before() {
        url = server.start()
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        // A device has an ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device")
    }

    /** Signs [login] in as the site does: its sign-in page's link goes to the app's sign-in screen. */
    fun signIn(login: String, password: String) {
        val form = FormBody.Builder().add("login", login).add("password", password).build()
        val link = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url + "reception/").post(form).build()).execute().use { it.header("Location")!! }
        val reception = Robolectric.buildActivity(ReceptionActivity::class.java).setup().get()
        reception.handleUrl(link)
        await { reception.isFinishing }
    }

    override fun after() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }
}

/** A request of the page's main frame for the web view's client. */
fun mainFrameRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
