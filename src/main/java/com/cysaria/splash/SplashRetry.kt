/*
 * Emits the current clock time into the view model's init source events flow.
 */
package com.cysaria.splash

import kotlinx.coroutines.CoroutineScope

class SplashRetry(private val viewModel: SplashViewModel) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.initSource.events.emit(System.currentTimeMillis())
    }
}
