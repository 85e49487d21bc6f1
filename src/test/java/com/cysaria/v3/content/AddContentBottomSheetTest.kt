package com.cysaria.v3.content

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.domain.api.dto.response.Car
import com.cysaria.domain.model.CarsInfo
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.v3.model.User
import com.cysaria.v3.settings.ThemeSettingsActivity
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

@RunWith(RobolectricTestRunner::class)
class AddContentBottomSheetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    private fun open(): Pair<ThemeSettingsActivity, RecyclerView> {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        val activity = Robolectric.setupActivity(ThemeSettingsActivity::class.java)
        activity.supportFragmentManager.setFragmentResultListener("add_content_request", activity) { _, result ->
            events += "result ${result.getInt("add_content_result_type")} ${result.get("add_content_result_id")}"
        }
        AddContentBottomSheetDialogFragment().show(activity.supportFragmentManager, "add")
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.findFragmentByTag("add")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return activity to list
    }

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
        assertEquals(listOf("Logbook of Volga", "Logbook of Niva", "Photo album", "Blog post", "Form"), list.texts())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(reported("add_button_checked {selected_item=car_1}"))
        assertEquals(listOf("result 1 9"), events)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("add"))
    }

    @Test
    fun withoutCarsTheGenerationRowComesFirstAndTheFixedEntriesCarryNoId() {
        // The user's profile, as the server's update stores it.
        UpdatePrefsImpl(app).updateUserProfile(Gson().fromJson("""{"carGenerationId":3,"carGenerationLabel":"Volga GAZ-21"}""", User::class.java))
        val (_, list) = open()
        assertEquals("Logbook of Volga GAZ-21", list.texts()[0])

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(reported("add_button_checked {selected_item=blog}"))
        assertEquals(listOf("result 2 null"), events)
    }
}
