/*
 * Exposes the activity's injected SplashViewModel provider as a plain function.
 */
package com.cysaria.splash

class SplashViewModelLookup(private val activity: StartupActivity) : () -> SplashViewModel {

    override fun invoke(): SplashViewModel {
        return activity.viewModelProvider.get()
    }
}
