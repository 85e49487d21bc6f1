package com.cysaria.web

import android.net.Uri
import android.webkit.WebResourceRequest
import com.cysaria.v3.Hub
import org.junit.rules.ExternalResource
import server.StandInServer

/** The app on the stand-in server (a [Hub]): the graph's API and site URLs lead to it while a test runs. */
class OnStandInServer : ExternalResource() {
    private lateinit var hub: Hub
    /**
     * Reading url or calling signIn before before() has run throws, because hub is lateinit.
     */
    val url get() = hub.url

    /**
     * ExternalResource calls before() ahead of each test (or the class, as a class rule), so each
     * gets a new Hub and server.
     */
    override fun before() {
        hub = Hub(StandInServer("demo-secret"))
    }

    /** Signs [login] in as the site does: its sign-in page's link goes to the app's sign-in screen. */
    fun signIn(login: String, password: String) = hub.signIn(login, password)

    /**
     * ExternalResource calls after() even when the test fails.
     */
    override fun after() = hub.stop()
}

/** A request of the page's main frame for the web view's client. */
fun mainFrameRequest(url: String) = object : WebResourceRequest {
    // Uri.parse runs on every getUrl call. The request is a GET with no headers, from a tap (a
    // gesture) and not a redirect.
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
