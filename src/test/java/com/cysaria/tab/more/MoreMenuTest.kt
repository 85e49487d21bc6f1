package com.cysaria.tab.more

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallAdapterFactory
import api.ApiConverterFactory
import api.PublicApi
import app.more.MenuIcon
import app.more.MenuItem
import app.more.MoreAdapter
import app.more.MoreDivider
import app.more.MoreItem
import app.more.ProfileItem
import app.more.SectionHeader
import app.network.ApiSourceAdapter
import com.cysaria.R
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.user.domain.UserIdStorage
import com.google.gson.Gson
import com.syvora.androidkit.source.ErrorState
import com.syvora.androidkit.source.Idle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.MainScope
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = MoreTestApp::class)
class MoreMenuTest {

    private val server = MockWebServer()

    private val menu = """{"response":{
        "profile":{"name":"ivan","url":"/users/ivan","realName":"Ivan"},
        "sections":[{"caption":"Garage","items":[
            {"caption":"My cars","link":"/my/cars","bubble":"3","isMarked":true,
             "icon":{"name":"car","url":"https://img.example/car.png","kind":"car"}},
            {"caption":"Theme","link":"/settings/theme","icon":{"name":"t","url":"https://img.example/t.png","colorizable":false}}]}]}}"""

    private val viewModel = MenuViewModel(
        IsAuthorized(UserIdStorage(RuntimeEnvironment.getApplication())),
        ApiSourceAdapter(
            Retrofit.Builder()
                .baseUrl(server.url("/v2.13/"))
                .addCallAdapterFactory(ApiCallAdapterFactory())
                .addConverterFactory(ApiConverterFactory(Gson()))
                .build()
                .create(PublicApi::class.java)
        ),
    )

    @After
    fun stop() = server.shutdown()

    private fun <T> awaitMain(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theServersMenuBecomesTheRowsOfTheMoreListAndItsClicksReachTheHandlers() {
        server.enqueue(MockResponse().setBody(menu))
        var items: List<MoreItem>? = null
        viewModel.itemsFlow.onEach { items = it }.launchIn(MainScope())

        val rows = awaitMain { items }
        assertEquals("/v2.13/menu.cshtml", server.takeRequest().path)
        assertEquals(
            listOf(
                SectionHeader(null),
                ProfileItem("/users/ivan", "Ivan", "ivan", null, 0),
                SectionHeader("Garage"),
                MenuItem("My cars", "my/cars", MenuIcon("car", "https://img.example/car.png", "car", true), "3", true, false, true),
                MenuItem("Theme", "settings/theme", MenuIcon("t", "https://img.example/t.png", null, false), null, false, false, false),
                MoreDivider,
            ),
            rows,
        )

        val clicks = mutableListOf<String>()
        val adapter = MoreAdapter({ title, url -> clicks += "profile $title $url" }, { title, url -> clicks += "item $title $url" })
        val list = RecyclerView(Robolectric.setupActivity(MoreHostActivity::class.java))
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        adapter.submitList(rows)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Garage", (row(2) as TextView).text)
        assertEquals("ivan", row(1).findViewById<TextView>(R.id.item_nickname).text)
        val cars = row(3)
        assertEquals("My cars", cars.findViewById<TextView>(R.id.item_text).text)
        assertEquals(View.VISIBLE, cars.findViewById<TextView>(R.id.item_badge).visibility)
        assertEquals(View.VISIBLE, cars.findViewById<View>(R.id.divider).visibility)
        assertEquals(View.GONE, row(4).findViewById<View>(R.id.item_badge).visibility)
        assertEquals(View.GONE, row(4).findViewById<View>(R.id.divider).visibility)

        row(1).performClick()
        row(4).performClick()
        assertEquals(listOf("profile ivan /users/ivan", "item Theme settings/theme"), clicks)
    }

    @Test
    fun aFailedLoadIsAnErrorStateAndRefreshLoadsTheMenuAgain() {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody(menu))
        var items: List<MoreItem>? = null
        viewModel.itemsFlow.onEach { items = it }.launchIn(MainScope())

        assertTrue(awaitMain { viewModel.uiState.value.takeIf { it is ErrorState } } is ErrorState)
        viewModel.refresh()
        assertEquals(6, awaitMain { items }.size)
        assertEquals(Idle, viewModel.uiState.value)
    }
}
