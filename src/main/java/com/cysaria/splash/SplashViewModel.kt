package com.cysaria.splash

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.splash.domain.InitSource
import com.cysaria.v3.arch.ViewEvent
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/** The session is initialized; the start screen goes on to the tabs. */
object InitCompleteEvent : ViewEvent

class SplashViewModel(val initSource: InitSource) : BaseViewModel() {

    /**
     * Debouncing by 200 ms hides brief loading flashes when init finishes quickly.
     */
    val initState = initSource.uiState.debounce(200L)

    init {
        // Init starts once per view model, so it survives configuration changes.
        viewModelScope.launch {
            SplashInit(this@SplashViewModel).run(this)
        }
    }

    /**
     * Runs the init again (the retry button).
     */
    fun reload() {
        viewModelScope.launch {
            SplashRetry(this@SplashViewModel).run(this)
        }
    }

    internal suspend fun initialize() {
        sendEvent(InitCompleteEvent)
    }
}
