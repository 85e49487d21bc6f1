package com.cysaria.v3.url

import android.view.View
import android.webkit.WebResourceResponse
import androidx.core.os.bundleOf
import app.web.client.PageState
import app.web.client.RequestError
import com.cysaria.web.WebHostActivity
import com.cysaria.web.WebTestApp
import com.cysaria.web.mainFrameRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = WebTestApp::class)
class CustomUrlFragmentTest {

    private val url = "https://www.autosite.example/r/audi/a4/"

    private fun open(): CustomUrlFragment {
        val host = Robolectric.buildActivity(WebHostActivity::class.java).setup().get()
        val fragment = host.show(CustomUrlFragment().apply { arguments = bundleOf(CustomUrlFragment.ARG_URL to url) })
        ShadowLooper.idleMainLooper()
        return fragment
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
        client.shouldInterceptRequest(webView, request)
        client.onReceivedHttpError(
            webView, request,
            WebResourceResponse("text/html", "utf-8", 500, "Server Error", mapOf("x-request-id" to "req-42"), null)
        )
        client.onPageFinished(webView, url)
        ShadowLooper.idleMainLooper()

        assertEquals(RequestError("req-42"), webView.state)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, binding.emptyState.container.visibility)
        assertEquals("Request id: req-42", binding.emptyState.message.text.toString())
        assertEquals(1, (fragment.activity as WebHostActivity).resets)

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
        client.onPageCommitVisible(webView, url)
        assertEquals(PageState.Visible, webView.state)
        client.onPageFinished(webView, url)
        assertEquals(PageState.None, webView.state)
        assertTrue(webView.isInTerminalState)

        webView.reload()
        assertEquals(PageState.Visible, webView.state)
        // A 404 of the page itself is left for the page to show.
        client.onReceivedHttpError(webView, mainFrameRequest(url), WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null))
        client.onPageFinished(webView, url)
        assertFalse(webView.state is RequestError)
    }
}
