/*
 * Checks the feed tab of TabManagerActivity with a signed-in demo user. It first runs
 * GetPreloadersWorker directly so the placeholder pages are stored, then selects the feed tab. The
 * test then checks that the tab's presenter is bound to it, the feed page is loaded from the site
 * address, and the placeholder web view shows the preloader markup. A sign-out link follows: once
 * logged out and resumed, the tab hides its web view and disables pull-to-refresh. WorkManager is
 * stopped after each test.
 */
package com.cysaria.v3.ui.fragment.maintabs

import android.view.View
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import app.web.client.PageState
import com.cysaria.App
import com.cysaria.R
import com.cysaria.android.stopWorkManager
import com.cysaria.preloader.work.GetPreloadersWorker
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import com.cysaria.web.OnStandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class FeedTabTest {

    @get:Rule val site = OnStandInServer()

    @After
    fun stop() = stopWorkManager()

    @Test
    fun theFeedTabShowsItsPreloadedPageLoadsTheFeedAndHidesItForAGuest() {
        val app = RuntimeEnvironment.getApplication() as App
        // The app's WorkManager for this test only: WorkManager keeps its first instance for good.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        // Signs in with the site before the activity starts, so the tab opens as a signed-in user.
        site.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        // The pages' placeholders, fetched from the site as the app's start does.
        val worker = TestListenableWorkerBuilder<GetPreloadersWorker>(app).setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        runBlocking { worker.doWork() }
        val tabs = Robolectric.buildActivity(TabManagerActivity::class.java).setup().get()
        tabs.binding.bottomNavigation.root.selectTab(R.id.menu_feed)
        // Idled so the tab's fragment transaction and page load have run before the fragment is
        // looked up by its tag.
        ShadowLooper.idleMainLooper()
        val tab = tabs.supportFragmentManager.findFragmentByTag("feedTab") as ScrollToTopWebFragment
        val binding = tab.binding!!

        // The presenter names the feed page from the site's addresses.
        assertSame(tab, (tab.presenter as com.cysaria.v3.mvp.core.AuthPresenter<*>).view)
        assertEquals(site.url + "cars", shadowOf(binding.webView).lastLoadedUrl)
        // The placeholder web view received the feed's preloader markup through
        // loadDataWithBaseURL.
        assertEquals("<div class=\"preloader preloader-cars\"></div>", shadowOf(binding.webLoad.webView).lastLoadDataWithBaseURL.data)
        // The progress indicator is hidden.
        assertEquals(View.GONE, binding.webLoad.progress.visibility)

        // The site's sign-out link.
        tabs.parseUrl("autosite://logout")
        // Waits until the sign-out has taken effect in the presenter.
        await { !tabs.presenter.isLoggedIn() }
        // Resuming the web view after sign-out applies the guest state: the page is Hidden, its
        // view is gone and swipe-to-refresh is disabled.
        tab.resumeWebView()
        ShadowLooper.idleMainLooper()
        assertEquals(PageState.Hidden, binding.webView.state)
        assertEquals(View.GONE, binding.webView.visibility)
        assertFalse(binding.swipeLayout.isEnabled)
    }
}
