/*
 * Runs as an Android JobService that sends a push token to the server through AuthLogic.
 * onStartJob picks a path from an action in the job extras: send a supplied token, or first ask
 * TokenProvider for the current one. Each path keeps the job open until jobFinished is called.
 */
package com.cysaria.android.job

import android.app.job.JobParameters
import android.app.job.JobService

import com.cysaria.android.ResultCallback
import com.cysaria.domain.logic.AuthLogic
import com.google.android.material.internal.i_2

import errors.ErrorHandler

import logging.Logger

import rx.Subscription

import tokens.TokenProvider

class FcmTokenUpdateJobService : JobService() {
    /**
     * Both fields are lateinit and must be set before onStartJob runs, or reading them throws.
     */
    lateinit var logic: AuthLogic
    lateinit var tokenProvider: TokenProvider

    private var subscription: Subscription? = null

    override fun onCreate() {
        i_2.W(this)
        super.onCreate()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        Logger.tree.debug("onStartJob")

        val data = params?.extras
        val action = data?.getString("EXTRA_ACTION")
        // Returning true keeps the job alive until jobFinished is called, while false for a
        // missing or unknown action ends it at once.
        when (action) {
            "ACTION_TOKEN_UPDATE" -> {
                sendGcmToken(params, data!!.getString("EXTRA_TOKEN"))
                return true
            }

            "ACTION_TOKEN_AUTO_CHECK" -> {
                // Ask the provider for the current token and send it if one is available
                tokenProvider.getToken { tokenResult ->
                    if (tokenResult.isSuccess) {
                        sendGcmToken(params, tokenResult.accessToken as String)
                    } else {
                        jobFinished(params, false)
                    }
                }
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Cancels the pending send, and returning true asks the scheduler to run the job again later.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        Logger.tree.debug("onStopJob")
        subscription?.unsubscribe()
        subscription = null
        return true
    }

    fun sendGcmToken(params: JobParameters?, fcmToken: String?) {
        // A null token ends the job at once without asking for a retry.
        if (fcmToken == null) {
            jobFinished(params, false)
            return
        }

        // The unsubscribe hook reports the job finished without a retry, so it runs when the send
        // completes, fails or is cancelled by onStopJob.
        subscription = logic.sendFcmToken(fcmToken)
            .doOnUnsubscribe { jobFinished(params, false) }
            .subscribe(
                ResultCallback(5, { _: Boolean -> Logger.tree.debug("Success sendGcmToken") }),
                ErrorHandler(12)
            )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
