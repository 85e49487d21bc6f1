package com.cysaria.splash

import kotlinx.coroutines.CoroutineScope

class SplashInit(private val viewModel: SplashViewModel) {
    suspend fun run(scope: CoroutineScope) {
        // Each completed init (the first load and every retry that succeeds) reports completion.
        viewModel.initSource.dataFlow.collect {
            viewModel.initialize()
        }
    }
}
