/*
 * Shows AddContentBottomSheetDialogFragment over a plain host activity and reads back the rows it
 * lists from the stored cars or profile. Row clicks are checked three ways: through the fragment
 * result the host records in events, through the analytics line that reported() finds in the
 * CrashReporting log, and through the sheet being dismissed. The last test takes the app's real
 * path instead. The launcher start runs against a StandInServer, the tab screen opens the sheet
 * under the tag "add_content", and the Form row starts CustomUrlActivity on the site's offer page.
 */
package com.cysaria.v3.content

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.domain.api.dto.response.Car
import com.cysaria.domain.model.CarsInfo
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub
import com.cysaria.v3.Hub.Companion.awaitTabScreen
import com.cysaria.v3.model.User
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.url.CustomUrlActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AddContentBottomSheetTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each fragment result is recorded as "result <type> <id>". The id is read with get(), so a
     * missing id shows as null.
     */
    private val events = mutableListOf<String>()

    /**
     * The rows depend on what UpdatePrefsImpl holds when the sheet is shown, so each test stores
     * its data before calling this.
     */
    private fun open(): Pair<ThemeSettingsActivity, RecyclerView> {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        val activity = Robolectric.setupActivity(ThemeSettingsActivity::class.java)
        // The listener is registered before show(), so the result of the first click is not
        // missed.
        activity.supportFragmentManager.setFragmentResultListener("add_content_request", activity) { _, result ->
            events += "result ${result.getInt("add_content_result_type")} ${result.get("add_content_result_id")}"
        }
        AddContentBottomSheetDialogFragment().show(activity.supportFragmentManager, "add")
        return activity to list(activity, "add")
    }

    /** The rows of the sheet shown under [tag]. */
    private fun list(activity: FragmentActivity, tag: String): RecyclerView {
        // Draining the main looper commits the show transaction and binds the list before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        // An exact tall size lays out every row, so each position has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /**
     * Relies on the layout in list(); a row without a bound holder would make the !! throw.
     */
    private fun RecyclerView.texts() = (0 until adapter!!.itemCount).map {
        (findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.text)).text.toString()
    }

    /** The device's analytics service writes its events to the app's log. */
    private fun reported(event: String) = ShadowLog.getLogsForTag("CrashReporting").any { it.msg.endsWith("Analytics event $event") }

    @Test
    fun pickingACarSendsItsIdBackReportsItAndClosesTheSheet() {
        // The user's garage, as the server's update stores it.
        UpdatePrefsImpl(app).updateCarsInfo(CarsInfo(listOf(Car(7, "Volga"), Car(9, "Niva"))))
        val (activity, list) = open()
        // There is one logbook row per stored car, in the stored order, followed by the three
        // fixed rows.
        assertEquals(listOf("Logbook of Volga", "Logbook of Niva", "Photo album", "Blog post", "Form"), list.texts())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The event names the clicked position, car_1, while the result below carries that car's
        // id, 9.
        assertTrue(reported("add_button_checked {selected_item=car_1}"))
        // Result type 1 with id 9 is the second car.
        assertEquals(listOf("result 1 9"), events)
        // The sheet is gone after the pick.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("add"))
    }

    @Test
    fun withoutCarsTheGenerationRowComesFirstAndTheFixedEntriesCarryNoId() {
        // The user's profile, as the server's update stores it.
        UpdatePrefsImpl(app).updateUserProfile(Gson().fromJson("""{"carGenerationId":3,"carGenerationLabel":"Volga GAZ-21"}""", User::class.java))
        // With no cars stored, the row for the profile's car generation comes first.
        val (_, list) = open()
        assertEquals("Logbook of Volga GAZ-21", list.texts()[0])

        // Position 2 is the blog post row, since only the generation row and the photo album row
        // come before it.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(reported("add_button_checked {selected_item=blog}"))
        // The blog entry sends type 2 and no id.
        assertEquals(listOf("result 2 null"), events)
    }

    @Test
    fun theFormRowOpensTheSitesPageForAMarketOffer() {
        val hub = Hub(StandInServer("demo-secret"))
        try {
            // The launcher's start hands the site's addresses to the app, then the tab screen shows the sheet.
            Robolectric.buildActivity(StartupActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
            // awaitTabScreen waits for the activity the start leads to.
            val tabs = awaitTabScreen()
            tabs.openAddContentSheet()
            val list = list(tabs, "add_content")

            // Form is found by its text, because its position depends on the account's cars.
            list.findViewHolderForAdapterPosition(list.texts().indexOf("Form"))!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val page = shadowOf(app).nextStartedActivity
            assertEquals(CustomUrlActivity::class.java.name, page.component!!.className)
            // The page address is the server's base URL followed by the offer path.
            assertEquals(hub.url + "market/offers/add", page.getStringExtra("extra_url"))
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            hub.stop()
        }
    }
}
