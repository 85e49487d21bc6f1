package com.cysaria.v3.content

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.cysaria.R
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.tab.more.MoreHostActivity
import com.cysaria.tab.more.MoreTestApp
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MoreTestApp::class)
class AddContentBottomSheetTest {

    private val app = RuntimeEnvironment.getApplication() as MoreTestApp
    private val events = mutableListOf<String>()

    /** The update logic's stored cars: only the two getters the sheet reads answer. */
    private fun updateLogic(cars: List<Pair<Long, String>>, generation: Pair<Long, String>?) =
        Proxy.newProxyInstance(UpdateLogic::class.java.classLoader, arrayOf(UpdateLogic::class.java)) { _, method, _ ->
            when (method.name) {
                "getActiveCarsIdNamePair" -> cars
                "getCarGenerationIdNamePair" -> generation
                else -> throw UnsupportedOperationException(method.name)
            }
        } as UpdateLogic

    private fun open(logic: UpdateLogic): Pair<MoreHostActivity, RecyclerView> {
        app.analytics = Analytics(object : AnalyticsManager {
            override fun track(event: String, vararg params: Pair<String, String>) {
                events += "$event ${params.toList()}"
            }
        })
        app.addContentViewModel = { AddContentViewModel(logic) }
        val activity = Robolectric.setupActivity(MoreHostActivity::class.java)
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

    @Test
    fun pickingACarSendsItsIdBackReportsItAndClosesTheSheet() {
        val (activity, list) = open(updateLogic(listOf(7L to "Volga", 9L to "Niva"), null))
        assertEquals(listOf("Logbook of Volga", "Logbook of Niva", "Photo album", "Blog post", "Form"), list.texts())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("add_button_checked [(selected_item, car_1)]", "result 1 9"), events)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("add"))
    }

    @Test
    fun withoutCarsTheGenerationRowComesFirstAndTheFixedEntriesCarryNoId() {
        val (_, list) = open(updateLogic(emptyList(), 3L to "Volga GAZ-21"))
        assertEquals("Logbook of Volga GAZ-21", list.texts()[0])

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("add_button_checked [(selected_item, blog)]", "result 2 null"), events)
    }
}
