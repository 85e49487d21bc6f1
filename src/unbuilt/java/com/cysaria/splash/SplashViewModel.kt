package com.cysaria.splash

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.splash.domain.SplashLogic
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class SplashViewModel(val initSource: SplashLogic) : BaseViewModel() {

    /**
     * Debouncing by 200 ms hides brief loading flashes when init finishes quickly.
     */
    val initState = initSource.initState.debounce(200L)

    init {
        // Init starts once per view model, so it survives configuration changes.
        viewModelScope.launch {
            initSource.init()
        }
    }
}
