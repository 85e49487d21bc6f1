/*
 * Android job service that subscribes to the injected logic's sendApiLogs stream for each job and
 * keeps the subscription so onStopJob can cancel it.
 */
package com.cysaria.android.job

import android.app.job.JobParameters
import android.app.job.JobService

import com.cysaria.android.b_2
import com.cysaria.domain.logic.LoggingLogic

import javax.inject.Inject

import r.B_2

import rx.Subscription

class LogJobService : JobService() {

    @Inject lateinit var logic: LoggingLogic

    private var subscription: Subscription? = null

    override fun onCreate() {
        super.onCreate()
        t2.a_2.s(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        subscription = logic.sendApiLogs()
            .subscribe(
                b_2(
                    7,
                    { _: Long -> jobFinished(params, false) }
                ),
                B_2(this, 10, params)
            )

        // True keeps the job running asynchronously until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        subscription?.unsubscribe()
        subscription = null
        // True asks the system to reschedule the stopped job.
        return true
    }

    companion object
}
