package com.cysaria.widget

import analytics.PostAnalytics
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.C_2
import androidx.work.ExistingWorkPolicy
import androidx.work.G_2
import androidx.work.NetworkType
import androidx.work.f_2
import androidx.work.impl.k_2
import androidx.work.impl.n_2
import androidx.work.impl.utils.c_2
import androidx.work.impl.utils.g_2
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tracking.logEvent
import app.widget.AppUtils

/**
 * Implementation of App Widget functionality.
 */
class CarOfTheDayWidget : AppWidgetProvider() {

    @Inject
    lateinit var analytics: PostAnalytics

    @Inject
    lateinit var carOfTheDayUseCase: CarOfTheDayUseCase

    /**
     * The widget must be injected before super.onReceive sends the broadcast to onUpdate, which
     * needs the use case.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext as Application
        if (application is t6.e_2) {
            val appWidgetProvider: CarOfTheDayWidget = this
            val androidInjector = application.androidInjector()
            G_2.e(androidInjector, "%s.androidInjector() returned null", application.javaClass)
            androidInjector.inject(appWidgetProvider)

            super.onReceive(context, intent)
        } else {
            // The application must implement t6.e_2 or every broadcast fails.
            throw RuntimeException(application.javaClass.canonicalName + " does not implement " + t6.e_2::class.java.canonicalName)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Redraws from the stored value only, with no network request.
            AppUtils.updateWidget(context, appWidgetManager, appWidgetId, carOfTheDayUseCase.updatePrefs.carOfTheDay)
        }
    }

    override fun onEnabled(context: Context) {
        logEvent(analytics.tracker, "car_of_the_day_widget_enabled")

        // Work runs only while a network connection is available.
        val networkConstraints = f_2(
            g_2(null),
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1,
            -1,
            if (Build.VERSION.SDK_INT >= 24) {
                LinkedHashSet<Any>().toSet()
            } else {
                emptySet()
            }
        )

        // Repeats every 12 hours; KEEP under the unique name leaves an existing schedule unchanged
        // when another widget is enabled.
        val carOfTheDayWorkRequest = C_2(CarOfTheDayWorker::class.java, 12, TimeUnit.HOURS)
            .i(5, TimeUnit.SECONDS)
            .setConstraints(networkConstraints)
            .build()
        k_2(
            n_2.s(context),
            "car_of_the_day",
            ExistingWorkPolicy.KEEP,
            Collections.singletonList(carOfTheDayWorkRequest),
        ).r()
    }

    override fun onDisabled(context: Context) {
        // Cancels the named work when the last widget instance is removed.
        c_2.e(n_2.s(context), "car_of_the_day")
    }
}
