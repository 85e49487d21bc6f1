/*
 * Holds the selected UI mode as a state flow seeded from the controller's current mode; the
 * settings screen writes uiModeState and observes uiModeFlow.
 */
package com.cysaria.v3.settings

import com.cysaria.UiMode
import app.di.UiModeController
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UiModeViewModel(
    val appUiMode: UiModeController
) : BaseViewModel() {
    val uiModeState: MutableStateFlow<UiMode> = MutableStateFlow(appUiMode.getUiMode())
    val uiModeFlow: StateFlow<UiMode> = uiModeState.asStateFlow()
}
