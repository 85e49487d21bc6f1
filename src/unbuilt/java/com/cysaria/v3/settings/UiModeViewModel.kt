package com.cysaria.v3.settings

import com.cysaria.UiMode
import app.di.UiModeController
import viewmodel.BaseViewModel
import kotlinx.coroutines.flow.F_2
import kotlinx.coroutines.flow.Q_2
import kotlinx.coroutines.flow.j_2

class UiModeViewModel(
    val appUiMode: UiModeController
) : BaseViewModel() {
    /**
     * The state is built from appUiMode.uiMode once, at construction.
     */
    val uiModeState: Q_2<UiMode> = j_2.c(appUiMode.uiMode)
    /**
     * The flow is built on uiModeState, so both expose the same source.
     */
    val uiModeFlow: F_2<UiMode> = F_2(uiModeState)
}
