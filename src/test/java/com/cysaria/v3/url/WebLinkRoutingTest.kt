package com.cysaria.v3.url

import com.cysaria.web.OnStandInServer
import com.cysaria.web.mainFrameRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class WebLinkRoutingTest {

    @get:Rule val site = OnStandInServer()

    @Test
    fun linksGoToTheScreenOrStayInThePage() {
        val intent = CustomUrlActivity.createCustomUrlIntent(RuntimeEnvironment.getApplication(), "https://www.autosite.example/")
        val host = Robolectric.buildActivity(CustomUrlActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = host.supportFragmentManager.fragments.filterIsInstance<CustomUrlFragment>().single()
        val webView = fragment.binding!!.webView
        val client = shadowOf(webView).webViewClient
        // True when the screen handles the link itself, false when the web view loads it.
        fun open(url: String) = client.shouldOverrideUrlLoading(webView, mainFrameRequest(url))

        // A site page the screen does not handle loads in the page.
        assertFalse(open("https://www.autosite.example/cars/"))
        // A page the web view loads starts no other screen.
        assertNull(shadowOf(host).nextStartedActivity)
        // A modal page is the screen's; pull-to-refresh stays off while it shows.
        assertTrue(open("autosite://modal"))
        assertFalse(fragment.binding!!.swipeLayout.isEnabled)
        // A form opens its page in the web view and remembers where the history was.
        assertTrue(open("autosite://form-open?redirectUrl=/login/"))
        // The relative "/login/" loads against the site, giving site.url + "login" with no
        // trailing slash.
        assertEquals(site.url + "login", shadowOf(webView).lastLoadedUrl)
        // The history index at the time the form opened is kept.
        assertEquals(webView.copyBackForwardList().currentIndex, fragment.stateHolder)
        // The gallery link runs the page's callback to get the gallery.
        assertTrue(open("autosite://gallery2?callback=getGallery()"))
        // The callback parameter is run as JavaScript exactly as given.
        assertEquals("getGallery()", shadowOf(webView).lastEvaluatedJavascript)
    }
}
