package com.cysaria.widget

import analytics.Analytics
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.ApiCallAdapterFactory
import api.ApiConverterFactory
import com.cysaria.R
import com.cysaria.android.awaitWork
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.dagger.NetModule
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = WidgetTestApp::class)
class CarOfTheDayWidgetTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication() as WidgetTestApp
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val events = mutableListOf<String>()
    private val updatePrefs = UpdatePrefsImpl(app)

    @Before
    fun setUp() {
        System.setProperty(NetModule.SERVER_URL_PROPERTY, server.url("/").toString())
        val net = NetModule()
        val retrofit = net.provideApiRetrofit(net.provideBaseUrlString(), OkHttpClient(), ApiCallAdapterFactory(), ApiConverterFactory(net.provideGson()))
        app.carOfTheDayUseCase = CarOfTheDayUseCase(app, net.providePublicApi(retrofit), updatePrefs)
        app.analytics = Analytics(object : AnalyticsManager {
            override fun track(event: String, vararg params: Pair<String, String>) {
                events += event
            }
        })
        startWorkManager(app) { context, params -> CarOfTheDayWorker(context, params, app.carOfTheDayUseCase) }
        widgets.bindAppWidgetId(WIDGET, ComponentName(app, CarOfTheDayWidget::class.java))
    }

    @After
    fun tearDown() {
        stopWorkManager()
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.shutdown()
    }

    private fun broadcast(action: String) = CarOfTheDayWidget().onReceive(app,
        Intent(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(WIDGET)))

    private fun schedule() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("car_of_the_day").get().single()

    /** One run of the widget's work now (the scheduled one waits five seconds). */
    private fun refresh(): WorkInfo.State {
        WorkManager.getInstance(app).enqueueUniqueWork("refresh", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(CarOfTheDayWorker::class.java))
        return awaitWork(app, "refresh").state
    }

    private fun shownModel(): CharSequence? {
        ShadowLooper.idleMainLooper()
        return widgets.getViewFor(WIDGET).findViewById<TextView>(R.id.model).text
    }

    @Test
    fun theEnabledWidgetRefreshesEvery12HoursAndShowsTheCarOfTheDay() {
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        assertEquals(listOf("car_of_the_day_widget_enabled"), events)
        assertEquals(TimeUnit.HOURS.toMillis(12), schedule().periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, schedule().constraints.requiredNetworkType)

        server.enqueue(MockResponse().setBody("""{"response":{"carOfTheDay":{"name":"Volvo 240","url":"/r/volvo/240/1"}}}"""))
        assertEquals(WorkInfo.State.SUCCEEDED, refresh())
        assertEquals("/v2.13/carOfTheDay.cshtml", server.takeRequest().path)
        assertEquals("Volvo 240", shownModel())

        // The widget drawn afresh (as after a reboot) shows the stored car without asking the server.
        widgets.bindAppWidgetId(WIDGET, ComponentName(app, CarOfTheDayWidget::class.java))
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        assertEquals("Volvo 240", shownModel())
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aFailedRequestFailsTheRunAndTheLastWidgetRemovedStopsTheSchedule() {
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(WorkInfo.State.FAILED, refresh())
        assertNull(updatePrefs.carOfTheDay)

        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        assertEquals(WorkInfo.State.CANCELLED, schedule().state)
    }

    private companion object {
        const val WIDGET = 7
    }
}
