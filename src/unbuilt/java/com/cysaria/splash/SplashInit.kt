package com.cysaria.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class SplashInit(private val viewModel: SplashViewModel) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until dataFlow completes, so initialize runs only afterwards.
        viewModel.initSource.dataFlow.collect()
        viewModel.initialize(SplashSource)
    }
}
