/*
 * Runs local initialisation once the startup view attaches: the screen shows progress, the init
 * stream is observed on the main thread, success goes to DeepLinkNavigation and failure to
 * reportError. updateSubscription is the only state and stops a repeat call from starting a
 * parallel init while the previous one is still subscribed.
 */
package com.cysaria.v3.mvp.presenter.impl

import androidx.core.view.isGone
import androidx.core.view.isVisible
import C6.ConfirmDialogBuilder
import E6.ErrorLogging
import com.cysaria.R
import com.cysaria.domain.api.exception.InitException
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.v3.mvp.core.BasePresenter
import com.cysaria.v3.ui.activity.StartupActivity
import l2.StartupPresenter
import m2.StartupView
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class StartupPresenterImpl(
    private val drive2Logic: Drive2Logic,
    authLogic: AuthLogic,
) : BasePresenter<StartupView>(
    authLogic,
), StartupPresenter {

    private var updateSubscription: Subscription? = null

    override fun onViewAttached() {
        super.onViewAttached()
        performUpdates()
    }

    override fun performUpdates() {
        val subscription = updateSubscription
        // A null or unsubscribed subscription lets a retry start a new init; an active one makes
        // this call do nothing.
        if (subscription != null && !subscription.isUnsubscribed) {
            return
        }
        runViewAction {
            val activity = view as StartupActivity?
            if (activity != null) {
                val binding = activity.binding.value
                // Hiding the error and retry views before subscribing resets the screen when this
                // is called again after a failure.
                binding.errorMessage.isGone = true
                binding.retryButton.isGone = true
                binding.progress.isVisible = true
            }
        }
        updateSubscription = drive2Logic.performLocalInit()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DeepLinkNavigation(presenter = this),
                { reportError(it) },
            )
    }
}

private fun StartupPresenterImpl.reportError(error: Throwable) {
    runViewAction {
        val activity = view as StartupActivity?
        if (activity != null) {
            handleInitError(activity, error)
        }
    }
}

private fun handleInitError(activity: StartupActivity, error: Throwable) {
    if (error is InitException) {
        ErrorLogging.logError(error, "onInitError")
        // Only InitException is logged; a recoverable one shows a non-cancelable confirm dialog
        // offering a reset, and every other error goes to the activity's onError.
        if (error.isRecoverable) {
            ConfirmDialogBuilder(activity, 11)
                .title(activity.getString(R.string.d2common_generic_warning))
                .message(activity.getString(R.string.init_error_message))
                .positiveButtonText(activity.getString(R.string.init_error_reset))
                .cancelable(false)
                .requestCode(0)
                .build()
                .show(activity.supportFragmentManager, "webview_init")
        } else {
            activity.onError(error)
        }
    } else {
        activity.onError(error)
    }
}
