/*
 * Tests the car-of-the-day home-screen widget under Robolectric. Broadcasts sent straight to the
 * widget provider schedule or cancel its periodic work. A one-off run of the same worker fetches
 * the car from a StandInServer and stores it. The widget's drawn views and taps are read through
 * the shadow AppWidgetManager. setUp binds widget id 7 and starts a WorkManager for the app;
 * tearDown stops it, clears the server URL property and stops the server. Each test sets the URL
 * property itself before the first broadcast.
 */
package com.cysaria.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cysaria.App
import com.cysaria.R
import com.cysaria.android.awaitWork
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.dagger.NetModule
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.splash.StartupActivity
import com.cysaria.v3.Hub.Companion.awaitTabScreen
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class CarOfTheDayWidgetTest {

    private val server = StandInServer("demo-secret")
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The shadow lets the test bind widget ids and read the views drawn for them.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device")
        // The app's worker factory builds the worker, in a WorkManager of this test's own.
        startWorkManager(app)
        widgets.bindAppWidgetId(WIDGET, ComponentName(app, CarOfTheDayWidget::class.java))
    }

    @After
    fun tearDown() {
        stopWorkManager()
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.stop()
    }

    /**
     * Calls the provider's onReceive directly with the one bound id, as a system broadcast would.
     */
    private fun broadcast(action: String) = CarOfTheDayWidget().onReceive(app,
        Intent(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(WIDGET)))

    /**
     * The widget's periodic work is unique under this name; single() fails unless exactly one
     * entry exists.
     */
    private fun schedule() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("car_of_the_day").get().single()

    /** One run of the widget's work now (the scheduled one waits five seconds). */
    private fun refresh(): WorkInfo.State {
        // REPLACE drops any earlier refresh, so the state returned belongs to this run.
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
        val url = server.start()
        System.setProperty(NetModule.SERVER_URL_PROPERTY, url)
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        // The device's analytics service writes its events to the app's log.
        assertTrue(ShadowLog.getLogsForTag("CrashReporting").any { it.msg.endsWith("Analytics event car_of_the_day_widget_enabled {}") })
        // Enabling the widget schedules a 12-hour periodic run that needs a connected network.
        assertEquals(TimeUnit.HOURS.toMillis(12), schedule().periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, schedule().constraints.requiredNetworkType)

        assertEquals(WorkInfo.State.SUCCEEDED, refresh())
        // The refresh fetched the car and drew its model on the widget.
        assertEquals("Lada Niva", shownModel())
        // Its taps (the photo, the rest of it) open the car's page and the election page over the main tab, through the start screen.
        val widget = widgets.getViewFor(WIDGET)
        // The photo leads to the page of the server's only car, and the rest of the widget leads
        // to the election page; each is checked as the URL argument of the main tab's first
        // fragment.
        for ((view, page) in listOf(R.id.photo to "cars/${server.site.cars().single().id}", R.id.layout to "election")) {
            widget.findViewById<View>(view).performClick()
            val tap = shadowOf(app).nextStartedActivity
            // The tap's intent must resolve to the start screen, which then opens the tab screen.
            assertEquals(StartupActivity::class.java.name, app.packageManager.resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
            Robolectric.buildActivity(StartupActivity::class.java, tap).setup()
            val tabs = awaitTabScreen()
            assertEquals(url + page, tabs.supportFragmentManager.findFragmentByTag("homeTab/0")!!.requireArguments().getString("arg_url"))
            // The page itself must name the same car, so the widget and the site agree.
            assertTrue(URL(url + page).readText().contains("Lada Niva"))
        }

        // The widget drawn afresh (as after a reboot) shows the stored car without asking the server.
        server.stop()
        // Binding again and sending an update redraws the widget while the server is stopped, so
        // the name can only come from what the refresh stored.
        widgets.bindAppWidgetId(WIDGET, ComponentName(app, CarOfTheDayWidget::class.java))
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        assertEquals("Lada Niva", shownModel())
    }

    @Test
    fun aFailedRequestFailsTheRunAndTheLastWidgetRemovedStopsTheSchedule() {
        // A free port with nothing listening, so the worker's request fails.
        System.setProperty(NetModule.SERVER_URL_PROPERTY, "http://localhost:${ServerSocket(0).use { it.localPort }}/")
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        assertEquals(WorkInfo.State.FAILED, refresh())
        // A failed run stores no car.
        assertNull(UpdatePrefsImpl(app).carOfTheDay)

        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        // Disabling the last widget leaves the unique periodic work in place but cancelled.
        assertEquals(WorkInfo.State.CANCELLED, schedule().state)
    }

    private companion object {
        /**
         * The id bound in setUp and sent with every broadcast.
         */
        const val WIDGET = 7
    }
}
