/*
 * Fetches the car of the day from the public API, stores it in UpdatePrefs and redraws every
 * placed CarOfTheDayWidget with it.
 */
package com.cysaria.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import api.PublicApi
import com.cysaria.domain.api.dto.response.CarOfTheDay
import com.cysaria.domain.api.dto.response.CarOfTheDayResponse
import com.cysaria.domain.prefs.UpdatePrefs
import javax.inject.Inject
import app.widget.updateWidget

class CarOfTheDayUseCase @Inject constructor(
    val context: Context,
    val publicApi: PublicApi,
    val updatePrefs: UpdatePrefs,
) {

    fun updateWidgets(carOfTheDay: CarOfTheDay?) {
        // An unchanged value, including null after null, returns before saving or redrawing, so
        // repeated fetches of the same car cause no widget updates.
        if (carOfTheDay == updatePrefs.carOfTheDay) {
            return
        }
        updatePrefs.carOfTheDay = carOfTheDay
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, CarOfTheDayWidget::class.java))
        for (id in ids) {
            updateWidget(context, appWidgetManager, id, carOfTheDay)
        }
    }

    suspend fun updateCarOfTheDay() {
        // Errors from the API call propagate to the caller.
        val response: CarOfTheDayResponse = publicApi.getCarOfTheDay()
        updateWidgets(response.carOfTheDay)
    }

}
