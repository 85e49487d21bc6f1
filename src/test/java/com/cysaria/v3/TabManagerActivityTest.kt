/*
 * Robolectric tests of TabManagerActivity's routing. They check which tab or page an incoming
 * intent, a push, a shortcut or a tapped link lands on, and which other activity it starts. They
 * also check what the bottom bar shows for a guest and for a signed-in user. Each test gets a new
 * StandInServer behind a Hub and signs in through the sign-in screen when it needs a user. Results
 * come from tabManager, fragment tags and the shadow application's queue of started activities. A
 * tab's root page is tagged like homeTab, and pages opened over it homeTab/0, homeTab/1 and so on.
 */
package com.cysaria.v3

import android.content.Intent
import android.net.Uri
import android.view.View
import com.cysaria.R
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.reception.ReceptionActivity
import com.cysaria.v3.search.SearchActivity
import com.cysaria.v3.search.SearchFragment
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.post.CreatePostActivity
import com.cysaria.v3.ui.snap.CreateSnapActivity
import com.cysaria.v3.widgets.BadgedSelectableDrawable
import com.cysaria.v3.widgets.BottomNavigationImageView
import com.cysaria.web.WebFragment
import com.cysaria.web.mainFrameRequest
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class TabManagerActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer("demo-secret")
    private val hub = Hub(server)
    private val url = hub.url

    @After
    fun stop() = hub.stop()

    /**
     * setup takes the activity through create, start, resume and visible, so its fragments exist
     * when a test looks for them.
     */
    private fun open(intent: Intent): ActivityController<TabManagerActivity> =
        Robolectric.buildActivity(TabManagerActivity::class.java, intent).setup()

    /**
     * Each call removes the intent from the shadow application's queue, so every started activity
     * is read once.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /** Taps [link] in the page [tag] of the tab screen: the page's web view hands it to its client. */
    private fun tap(activity: TabManagerActivity, tag: String, link: String): Boolean {
        // binding may be null; the !! fails the test when the fragment has no view.
        val webView = (activity.supportFragmentManager.findFragmentByTag(tag) as WebFragment<*, *>).binding!!.webView
        // The result is what the web view client returns: true means the app took the link instead
        // of letting the web view load it.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, mainFrameRequest(link))
    }

    private fun badge(activity: TabManagerActivity, tabId: Int): String? {
        val bar = activity.binding.bottomNavigation.root
        // Picks the one bottom-bar view whose iconResId is the tab id; single fails when none or
        // several match.
        val drawable = (0 until bar.childCount).map { bar.getChildAt(it) as BottomNavigationImageView }
            .single { it.iconResId == tabId }.iconDrawable
        // The badge text sits in a private field of the drawable and is read by reflection; null
        // means there is no badge.
        return BadgedSelectableDrawable::class.java.getDeclaredField("text").apply { isAccessible = true }.get(drawable) as String?
    }

    @Test
    fun intentsOpenTheirTabsPagesAndChats() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val controller = open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        val activity = controller.get()
        val tabs = activity.tabManager
        // The site's root: the main tab as it is.
        assertEquals(R.id.menu_main, tabs.tabId)
        assertFalse(tabs.isChildrenOpened(R.id.menu_main))

        // Another site page opens over the main tab.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url + "cars/5")))
        // A site page opens as a child of the current tab instead of switching tabs.
        assertEquals(R.id.menu_main, tabs.tabId)
        assertTrue(tabs.isChildrenOpened(R.id.menu_main))

        // An order push opens its page, titled by its category, over the More tab.
        controller.newIntent(Intent("com.cysaria.action.push", Uri.parse("drive://local.push.notification/nbo?categoryName=Parts&orderUrl=market/orders/1")))
        // The push URI's last segment is the push type, and its orderUrl is resolved against the
        // site URL: market/orders/1 becomes url + "market/orders/1". categoryName becomes the
        // page's title.
        assertEquals(R.id.menu_list, tabs.tabId)
        val page = activity.supportFragmentManager.findFragmentByTag("moreTab/0")!!
        assertEquals(url + "market/orders/1", page.requireArguments().getString("arg_url"))
        assertEquals("Parts", page.requireArguments().getString("arg_title"))

        // A chat link opens the chat from the chats tab.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url + "my/messages/42")))
        assertEquals(R.id.menu_chats, tabs.tabId)
        // The chat opens as its own activity, and the trailing 42 becomes extra_partnerId 42L.
        val chat = started()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(42L, chat.getLongExtra("extra_partnerId", -1))

        // A comment push shows the notifications; the search shortcut opens the search on the main tab.
        controller.newIntent(Intent("com.cysaria.action.push", Uri.parse("drive://local.push.notification/nc")))
        assertEquals(R.id.menu_notifications, tabs.tabId)
        // The shortcut switches to the main tab before it starts SearchActivity.
        controller.newIntent(Intent("com.cysaria.action.shortcut.SEARCH"))
        assertEquals(R.id.menu_main, tabs.tabId)
        assertEquals(SearchActivity::class.java.name, started().component!!.className)

        // Back from a page closes it; back from another tab returns to the main tab.
        activity.binding.bottomNavigation.root.selectTab(R.id.menu_feed)
        // The first back leaves the feed tab for the main tab. The second closes the cars/5 page
        // still open over it, and the activity stays open.
        activity.onBackPressed()
        assertEquals(R.id.menu_main, tabs.tabId)
        activity.onBackPressed()
        assertFalse(tabs.isChildrenOpened(R.id.menu_main))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun badgesFollowTheCountersOfASignedInUserAndGuestsSeeTheirTabsOnly() {
        val guest = open(Intent(Intent.ACTION_MAIN)).get()
        val chatsTab = guest.binding.bottomNavigation.root.tabViews[R.id.menu_chats]
        // The chats tab hides only once the app has worked out that nobody is signed in, so the
        // test waits for it.
        await { chatsTab.visibility == View.GONE }
        assertEquals(View.VISIBLE, guest.binding.bottomGuestActionButton.visibility)
        assertEquals(View.VISIBLE, guest.binding.bottomNavigation.root.tabViews[R.id.menu_feed].visibility)

        val ann = server.addUser("ann", "ann-secret")
        // The demo user writes to the new user and publishes a post, both from another device,
        // before the new user signs in to the app.
        hub.send(StandInServer.DEMO_LOGIN, "demo-secret", ann, "Hello")
        hub.publish(StandInServer.DEMO_LOGIN, "demo-secret", "Winter tyres")
        hub.signIn("ann", "ann-secret")
        val activity = open(Intent(Intent.ACTION_MAIN)).get()
        // One unread chat, the sign-in alert, one feed event on the feed tab.
        await { badge(activity, R.id.menu_chats) == "1" }
        assertEquals("1", badge(activity, R.id.menu_notifications))
        assertEquals("1", badge(activity, R.id.menu_feed))
        // The main tab has no badge text.
        assertNull(badge(activity, R.id.menu_main))
        assertEquals(View.VISIBLE, activity.binding.bottomNavigation.root.tabViews[R.id.menu_chats].visibility)
        assertEquals(View.GONE, activity.binding.bottomGuestActionButton.visibility)
    }

    @Test
    fun pageLinksAreRoutedByTheirType() {
        val activity = open(Intent(Intent.ACTION_MAIN)).get()
        fun route(link: String, type: Int): Intent {
            // parseUrl returns whether the link was handled, paired with a type number. Every
            // handled link here also starts an activity, and the helper returns that activity's
            // intent.
            assertEquals(true to type, activity.parseUrl(link))
            return started()
        }
        // These links use a host other than the Hub's url and are still routed by their paths.
        val site = "https://www.autosite.example/"

        route(site + "my/blog/add", 11).let {
            assertEquals(CreatePostActivity::class.java.name, it.component!!.className)
            // The blog link gives extra_postType 0, and the logbook link gives 1 with the car id
            // from its path, 123L.
            assertEquals(0, it.getIntExtra("extra_postType", -1))
        }
        route(site + "cars/123/logbook/add", 12).let {
            assertEquals(1, it.getIntExtra("extra_postType", -1))
            assertEquals(123L, it.getLongExtra("extra_carId", -1))
        }
        assertEquals(CreateSnapActivity::class.java.name, route(site + "s/add", 13).component!!.className)
        assertEquals(ReceptionActivity::class.java.name, route(site + "reception/?method=email", 17).component!!.className)
        // Opening the sign-in screen by email also logs the registration_start analytics event.
        assertTrue(ShadowLog.getLogs().any { "Analytics event registration_start" in it.msg })
        assertEquals(ThemeSettingsActivity::class.java.name, route("autosite://themes", 32).component!!.className)
        route(site + "cars/search?text=niva", 33).let {
            assertEquals(SearchActivity::class.java.name, it.component!!.className)
            // The query string, without its "?", goes as extraQuery.
            assertEquals("text=niva", it.getStringExtra("extraQuery"))
        }
        // A tel: link opens the dialer with the link as data.
        route("tel:+100200", 6).let { assertEquals(Intent.ACTION_DIAL to "tel:+100200", it.action to it.dataString) }
        route("mailto:club@mail.example", 7).let { assertEquals(Intent.ACTION_SENDTO, it.action) }
        // An outside link starts an activity on its own URL.
        route("https://other.example/page", 0).let { assertEquals("https://other.example/page", it.dataString) }
        route("whatsapp://send?text=hi", 2).let { assertEquals(Intent.ACTION_VIEW to "whatsapp://send?text=hi", it.action to it.dataString) }
        // Links the screens don't handle stay with the page.
        assertEquals(false to -1, activity.parseUrl("autosite://unknown"))
    }

    @Test
    fun chatLinksInAPageOpenTheChatOrTheChatsTab() {
        hub.signIn(StandInServer.DEMO_LOGIN, "demo-secret")
        val activity = open(Intent(Intent.ACTION_MAIN)).get()
        // A link to the chats list switches to the chats tab.
        assertTrue(tap(activity, "homeTab", url + "my/messages"))
        assertEquals(R.id.menu_chats, activity.tabManager.tabId)

        activity.binding.bottomNavigation.root.selectTab(R.id.menu_main)
        // A single chat's link, tapped from the main tab, starts ChatActivity with partner 3.
        assertTrue(tap(activity, "homeTab", url + "my/messages/3"))
        val chat = started()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(3L, chat.getLongExtra("extra_partnerId", -1))
    }

    @Test
    fun linksToTheSitesServerOpenOverTheTab() {
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse(url + "cars/1"))).get()
        // homeTab/0 is the cars/1 page the intent opened. A link on the same server opens
        // homeTab/1 over it, and no activity starts.
        assertTrue(tap(activity, "homeTab/0", url + "users/1"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(url + "users/1", activity.supportFragmentManager.findFragmentByTag("homeTab/1")!!.requireArguments().getString("arg_url"))
    }

    @Test
    fun aSearchLinkSearchesTheSiteForItsText() {
        // Adds a user whose display name is the searched text.
        server.addUser("ann", "ann-secret", "Ann")
        val activity = open(Intent(Intent.ACTION_MAIN)).get()
        assertTrue(tap(activity, "homeTab", url + "search?text=Ann"))
        val search = Robolectric.buildActivity(SearchActivity::class.java, started()).setup().get()
        await { search.supportFragmentManager.findFragmentByTag("search") != null }
        // The search fragment's web view loaded the tapped link as given.
        val page = shadowOf((search.supportFragmentManager.findFragmentByTag("search") as SearchFragment).binding!!.webView).lastLoadedUrl
        assertEquals(url + "search?text=Ann", page)
        // Fetches the same page straight from the server, which lists the new user as a link.
        assertTrue(">Ann</a>" in URL(page).readText())
    }
}
