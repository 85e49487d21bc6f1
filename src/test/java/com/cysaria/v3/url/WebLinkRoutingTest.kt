package com.cysaria.v3.url

import androidx.core.os.bundleOf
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
class WebLinkRoutingTest {

    @Test
    fun linksGoToTheScreenOrStayInThePage() {
        val host = Robolectric.buildActivity(WebHostActivity::class.java).setup().get()
        val fragment = host.show(CustomUrlFragment().apply { arguments = bundleOf(CustomUrlFragment.ARG_URL to "https://www.autosite.example/") })
        ShadowLooper.idleMainLooper()
        val webView = fragment.binding!!.webView
        val client = shadowOf(webView).webViewClient
        fun open(url: String) = client.shouldOverrideUrlLoading(webView, mainFrameRequest(url))

        // A site page the screen does not handle loads in the page.
        assertFalse(open("https://www.autosite.example/cars/"))
        assertEquals("https://www.autosite.example/cars/", host.routed.last())
        // A modal page is the screen's; pull-to-refresh stays off while it shows.
        assertTrue(open("autosite://modal"))
        assertFalse(fragment.binding!!.swipeLayout.isEnabled)
        // A form opens its page in the web view and remembers where the history was.
        assertTrue(open("autosite://form-open?redirectUrl=/login/"))
        assertEquals("https://www.autosite.example/login", shadowOf(webView).lastLoadedUrl)
        assertEquals(webView.copyBackForwardList().currentIndex, fragment.stateHolder)
        // The gallery link runs the page's callback to get the gallery.
        assertTrue(open("autosite://gallery2?callback=getGallery()"))
        assertEquals("getGallery()", shadowOf(webView).lastEvaluatedJavascript)
    }
}
