/*
 * Home-screen widget provider that injects its dependencies on each broadcast and draws widgets
 * from the car cached in UpdatePrefs. While any widget exists, it keeps a twelve-hour background
 * job that refreshes that cache through CarOfTheDayWorker.
 */
package com.cysaria.widget

import analytics.Analytics
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.widget.updateWidget

/**
 * Implementation of App Widget functionality.
 */
class CarOfTheDayWidget : AppWidgetProvider() {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var carOfTheDayUseCase: CarOfTheDayUseCase

    /**
     * Injection must happen before super.onReceive, because the base class dispatches to onUpdate
     * and onEnabled, which read the injected fields.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext as Application
        if (application is HasAndroidInjector) {
            val appWidgetProvider: CarOfTheDayWidget = this
            val androidInjector = application.androidInjector()
            Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", application.javaClass)
            androidInjector.inject(appWidgetProvider)

            super.onReceive(context, intent)
        } else {
            // The application must implement HasAndroidInjector or every broadcast fails.
            throw RuntimeException(application.javaClass.canonicalName + " does not implement " + HasAndroidInjector::class.java.canonicalName)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Draws from the cached value only, with no network call, so a new widget shows
            // whatever the worker last stored, possibly null.
            updateWidget(context, appWidgetManager, appWidgetId, carOfTheDayUseCase.updatePrefs.carOfTheDay)
        }
    }

    override fun onEnabled(context: Context) {
        analytics.tracker.track("car_of_the_day_widget_enabled")

        val networkConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs every 12 hours, first after 5 seconds, and only with a connected network.
        val carOfTheDayWorkRequest = PeriodicWorkRequest.Builder(CarOfTheDayWorker::class.java, 12, TimeUnit.HOURS)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setConstraints(networkConstraints)
            .build()
        // KEEP leaves an already scheduled car_of_the_day job and its timing untouched if this
        // runs again.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "car_of_the_day",
            ExistingPeriodicWorkPolicy.KEEP,
            carOfTheDayWorkRequest,
        )
    }

    override fun onDisabled(context: Context) {
        // Called when the last widget is removed; cancels the job by the same unique name.
        WorkManager.getInstance(context).cancelUniqueWork("car_of_the_day")
    }
}
