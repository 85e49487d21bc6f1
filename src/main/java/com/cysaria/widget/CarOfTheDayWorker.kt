/*
 * Background job that refreshes the car of the day and reports success or failure to WorkManager.
 */
package com.cysaria.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import logging.AppLogger

class CarOfTheDayWorker(
    appContext: Context,
    params: WorkerParameters,
    val carOfTheDayUseCase: CarOfTheDayUseCase
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            // Any throwable, including a network error, is logged and ends this run as a failure
            // rather than a retry.
            carOfTheDayUseCase.updateCarOfTheDay()
        } catch (th: Throwable) {
            AppLogger.logException(th)
            return Result.failure()
        }
        try {
            return Result.success()
        } catch (th2: Throwable) {
            AppLogger.logException(th2)
            return Result.failure()
        }
    }
}
