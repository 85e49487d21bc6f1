/*
 * Opens TabManagerActivity on its More tab and checks the list built from the site's menu. It
 * checks the profile row, the section captions, the badges and dividers, and that a click on a row
 * starts an activity or opens a child screen. A second test points the app at a port where nothing
 * listens, so it can check the error state and that retry reloads the menu once the server is up.
 * use() has to run before the activity is built, because the graph reads the URL as it builds its
 * clients.
 */
package com.cysaria.tab.more

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.dagger.NetModule
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.await
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.settings.ThemeSettingsActivity
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The More tab of the tab screen, filled from the site's menu. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer("demo-secret")

    @After
    fun stop() {
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun use(url: String) {
        // Also gives the Robolectric device the ANDROID_ID the graph needs.
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
    }

    private fun openMoreTab(): Pair<TabManagerActivity, View> {
        val activity = Robolectric.buildActivity(TabManagerActivity::class.java).setup().get()
        // Switches the bottom navigation to the More tab, whose fragment must then be the only
        // MoreTabFragment present.
        activity.binding.bottomNavigation.root.selectTab(R.id.menu_list)
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<MoreTabFragment>().single().requireView()
    }

    /** The list's rows once the menu is shown, all laid out. */
    private fun rows(more: View): List<View> {
        val list = more.findViewById<RecyclerView>(R.id.more_list)
        // The adapter fills only after the menu has loaded, so the test waits for a first row.
        await { (list.adapter?.itemCount ?: 0) > 0 }
        // A tall exact size lays out every row. Otherwise findViewHolderForAdapterPosition returns
        // null for rows off screen, and the !! below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Gives null when the row has no view with that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theServersMenuBecomesTheRowsOfTheMoreListAndItsClicksReachTheHandlers() {
        val url = server.start()
        use(url)
        Hub.signIn(url, StandInServer.DEMO_LOGIN, "demo-secret")
        val (tabs, more) = openMoreTab()

        val rows = rows(more)
        // Row 1 is the profile row, showing the signed-in account's nickname.
        assertEquals("demo", rows[1].text(R.id.item_nickname))
        assertTrue(rows.any { it is TextView && it.text == "Garage" })
        fun item(title: String) = rows.single { it.text(R.id.item_text) == title }
        // The sign-in left one unread notice; the first of two entries of a section has the divider.
        assertEquals("1", item("Notifications").text(R.id.item_badge))
        assertEquals(View.VISIBLE, item("Notifications").findViewById<View>(R.id.item_badge).visibility)
        assertEquals(View.GONE, item("Lada Niva").findViewById<View>(R.id.item_badge).visibility)
        assertEquals(View.VISIBLE, item("Lada Niva").findViewById<View>(R.id.divider).visibility)
        assertEquals(View.GONE, item("Add a car").findViewById<View>(R.id.divider).visibility)

        item("Theme").performClick()
        // Drains every started activity, so the assertion proves the click started exactly one.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(listOf(ThemeSettingsActivity::class.java.name), started)
        // The profile row opens the user's page over the More tab.
        rows[1].performClick()
        assertTrue(tabs.tabManager.isChildrenOpened(R.id.menu_list))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheMenuAgain() {
        // Binds a free port and closes it at once, so nothing listens there and the first load
        // fails. The server is started on that same port later.
        val port = ServerSocket(0).use { it.localPort }
        use("http://localhost:$port/")
        val (_, more) = openMoreTab()
        val error = more.findViewById<View>(R.id.empty_state)
        await { error.visibility == View.VISIBLE }

        server.start(port)
        // The retry button inside the error view loads the menu again, now answered by the server.
        error.findViewById<View>(R.id.button).performClick()
        assertTrue(rows(more).any { it.text(R.id.item_text) == "Sign in" })
        // Once the menu is shown, the error view is hidden.
        assertEquals(View.GONE, error.visibility)
    }
}
