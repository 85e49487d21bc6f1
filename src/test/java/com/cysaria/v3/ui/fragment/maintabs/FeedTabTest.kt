package com.cysaria.v3.ui.fragment.maintabs

import android.view.View
import app.web.client.PageState
import com.cysaria.domain.model.PreloadersMap
import com.cysaria.web.WebHostActivity
import com.cysaria.web.WebTestApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = WebTestApp::class)
class FeedTabTest {

    @Test
    fun theFeedTabShowsItsPreloadedPageLoadsTheFeedAndHidesItForAGuest() {
        val app = RuntimeEnvironment.getApplication() as WebTestApp
        runBlocking { app.preloaders.set(PreloadersMap(listOf("/cars" to ("<p>feed</p>" to null)))) }
        val host = Robolectric.buildActivity(WebHostActivity::class.java).setup().get()
        val tab = host.show(ScrollToTopWebFragment())
        ShadowLooper.idleMainLooper()
        val binding = tab.binding!!

        // The presenter names the feed page from the site's addresses.
        assertSame(tab, (tab.presenter as com.cysaria.v3.mvp.core.AuthPresenter<*>).view)
        assertEquals("https://www.autosite.example/cars", shadowOf(binding.webView).lastLoadedUrl)
        assertEquals("<p>feed</p>", shadowOf(binding.webLoad.webView).lastLoadDataWithBaseURL.data)
        assertEquals(View.GONE, binding.webLoad.progress.visibility)

        app.loggedIn = false
        tab.resumeWebView()
        ShadowLooper.idleMainLooper()
        assertEquals(PageState.Hidden, binding.webView.state)
        assertEquals(View.GONE, binding.webView.visibility)
        assertFalse(binding.swipeLayout.isEnabled)
    }
}
