/*
 * Runs one full start as a printed walkthrough rather than as assertions: it shows where the start
 * went, saves the tab screen as a PNG, and prints the background work states and the feed
 * placeholder. Unlike AppStartTest, it builds TabManagerActivity itself from the intent that
 * StartupActivity started, and calls visible() so the window lays out and has a size to draw.
 * NATIVE graphics mode makes root.draw produce real pixels. The VK account property and the hub
 * are cleared at the end.
 */
package com.cysaria

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.cysaria.android.awaitWork
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment
import com.vk.id.VKID
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StandInServer

/**
 * The README's start command (not one of the tests): the stand-in server, then the launcher
 * activity in Robolectric, on to the tab screen; prints where the start went, saves the screen as
 * target/start-screen.png, then prints the start's background work and the feed tab's placeholder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartInHost {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val hub = Hub(StandInServer("demo-secret"))
        val url = hub.url
        println("stand-in server: $url")
        // The sign-in screen's VK button signs in this stand-in VK account.
        System.setProperty(VKID.ACCOUNT_PROPERTY, "7001 driver@example.com")
        Hub.startProcess()

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(StartupActivity::class.java, launcher).setup().get()
        println("launcher: ${start.componentName.className} in ${app.javaClass.name}")
        var next: Intent? = null
        // Robolectric does not launch started activities by itself, so the intent StartupActivity
        // starts is captured here and built by hand below.
        await { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        println("the start went to: ${next!!.component!!.className}")

        // visible() attaches the window, so the decor view gets a nonzero size.
        // Bitmap.createBitmap throws when the width or height is 0.
        val tabs = Robolectric.buildActivity(TabManagerActivity::class.java, next).setup().visible().get()
        await { true }
        println("tab screen: tab ${app.resources.getResourceEntryName(tabs.tabManager.tabId)}, session cookie " +
            (android.webkit.CookieManager.getInstance().getCookie(url)?.contains(".AST=") == true))
        val root = tabs.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        val png = File("target/start-screen.png").absoluteFile
        // PNG is lossless, so the quality value 100 has no effect.
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: $png (${root.width}x${root.height})")
        // Each awaitWork waits up to 5 s, throws on timeout, and needs exactly one work under each
        // name.
        println("background work: " + listOf("request_backup", "push_token_work", "get_preloaders", "web_cookie_migration")
            .joinToString { "$it ${awaitWork(app, it).state}" })
        tabs.binding.bottomNavigation.root.selectTab(R.id.menu_feed)
        await { true }
        val feed = tabs.supportFragmentManager.findFragmentByTag("feedTab") as ScrollToTopWebFragment
        // Prints null if the web view has loaded no data.
        println("feed tab placeholder: ${shadowOf(feed.binding!!.webLoad.webView).lastLoadDataWithBaseURL?.data}")
        System.clearProperty(VKID.ACCOUNT_PROPERTY)
        hub.stop()
    }
}
