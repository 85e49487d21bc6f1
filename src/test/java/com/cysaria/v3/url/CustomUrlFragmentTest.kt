/*
 * Opens the custom-URL screen on a site page under Robolectric. The class rule routes the app's
 * site URLs to the test server. Each test calls the web view client's callbacks by hand, as a page
 * load would, and checks the state the fragment's web view reports and which views it shows. open
 * builds the activity from the screen's own intent factory, idles the main looper so the fragment
 * is attached, and returns that fragment.
 */
package com.cysaria.v3.url

import android.view.View
import android.webkit.WebResourceResponse
import app.web.client.PageState
import app.web.client.RequestError
import com.cysaria.web.OnStandInServer
import com.cysaria.web.mainFrameRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomUrlFragmentTest {

    @get:Rule val site = OnStandInServer()

    private val url = "https://www.autosite.example/r/audi/a4/"

    private fun open(): CustomUrlFragment {
        val intent = CustomUrlActivity.createCustomUrlIntent(RuntimeEnvironment.getApplication(), url)
        val host = Robolectric.buildActivity(CustomUrlActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // single() throws if the activity holds no CustomUrlFragment or more than one.
        return host.supportFragmentManager.fragments.filterIsInstance<CustomUrlFragment>().single()
    }

    @Test
    fun loadsItsUrlAndShowsTheErrorStateWhenThePageFails() {
        val fragment = open()
        val binding = fragment.binding!!
        val webView = binding.webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Until the page commits, its preloaded copy (a spinner here) stands in for it.
        assertTrue(binding.webLoad.root.visibility == View.VISIBLE)

        val client = shadowOf(webView).webViewClient
        val request = mainFrameRequest(url)
        // The main-frame request goes through shouldInterceptRequest first, so the client has seen
        // the page's request before its HTTP error arrives.
        client.shouldInterceptRequest(webView, request)
        // A 500 for the main frame becomes the error state. Its x-request-id header, req-42,
        // reaches both the state and the message shown below.
        client.onReceivedHttpError(
            webView, request,
            WebResourceResponse("text/html", "utf-8", 500, "Server Error", mapOf("x-request-id" to "req-42"), null)
        )
        client.onPageFinished(webView, url)
        // Idling lets posted view updates run before the checks.
        ShadowLooper.idleMainLooper()

        assertEquals(RequestError("req-42"), webView.state)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, binding.emptyState.container.visibility)
        assertEquals("Request id: req-42", binding.emptyState.message.text.toString())
        // The screen's toolbar was set for the page: no "more" outside the app's own pages.
        assertEquals(View.GONE, (fragment.activity as CustomUrlActivity).snackbarHost.toolbar.urlToolbarMore.visibility)

        // Reload leaves the error for the loading state again.
        binding.emptyState.reloadButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(PageState.Loading, webView.state)
        assertEquals(View.GONE, binding.emptyState.container.visibility)
    }

    @Test
    fun aLoadedPageIsShownAndAReloadKeepsItVisible() {
        val webView = open().binding!!.webView
        val client = shadowOf(webView).webViewClient
        client.shouldInterceptRequest(webView, mainFrameRequest(url))
        // Once the page commits, the state is Visible; onPageFinished then sets it to None, which
        // isInTerminalState treats as finished.
        client.onPageCommitVisible(webView, url)
        assertEquals(PageState.Visible, webView.state)
        client.onPageFinished(webView, url)
        assertEquals(PageState.None, webView.state)
        assertTrue(webView.isInTerminalState)

        // Reloading a page that has already been shown goes straight to Visible, unlike the reload
        // from the error state above, which shows Loading.
        webView.reload()
        assertEquals(PageState.Visible, webView.state)
        // A 404 of the page itself is left for the page to show.
        client.onReceivedHttpError(webView, mainFrameRequest(url), WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null))
        client.onPageFinished(webView, url)
        // Unlike the 500 in the test above, this 404 does not turn the state into RequestError.
        assertFalse(webView.state is RequestError)
    }
}
