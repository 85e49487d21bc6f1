/*
 * Click handler that restarts startup initialisation. Each click fetches the activity's
 * SplashViewModel and launches the SplashViewModel$retryInit$1 coroutine block for it.
 */
package com.cysaria.splash;

import builders.CoroutineBuilders;

import android.view.View;

import androidx.lifecycle.u_2;

public final class RetryClickListener implements View.OnClickListener {
    public final StartupActivity activity;

    public RetryClickListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int stability = StartupActivity.STABILITY;
        // The view model is read through getValue() on every click, so the listener keeps only a
        // reference to the activity.
        SplashViewModel splashViewModel = (SplashViewModel) this.activity.viewModel.getValue();
        // The scope comes from u_2.f applied to the view model, and the block receives the view
        // model and a null continuation.
        CoroutineBuilders.launch(u_2.f(splashViewModel), null, null, new SplashViewModel$retryInit$1(splashViewModel, null), 3);
    }
}
