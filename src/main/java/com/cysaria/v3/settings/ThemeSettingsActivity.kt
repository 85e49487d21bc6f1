/*
 * Lets the user pick the app's UI mode from three rows (system, day and dark) and marks the chosen
 * row with a check icon. One click listener maps the tapped row to a UiMode. If that mode differs
 * from the current one, the listener stores it through the view model's controller and
 * preferences. It then pushes the mode into the view model's state flow. A lifecycle-bound
 * collector on that flow redraws the check marks, so the marks follow the state flow rather than
 * the click itself.
 */
package com.cysaria.v3.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import com.cysaria.UiMode
import com.cysaria.databinding.ActivityThemeSettingsBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.ui.common.BaseInjectActivity
import javax.inject.Inject
import javax.inject.Provider
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ThemeSettingsActivity : BaseInjectActivity() {
    /**
     * Inflated on first access in onCreate; the unsynchronized lazy mode relies on only the main
     * thread touching it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityThemeSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Built on first use through the injected provider, so it must not be read before themeHelper
     * is injected; here it is first read inside the listeners and the collector.
     */
    private val viewModel: UiModeViewModel by factoryViewModels {
        themeHelper.get()
    }

    @Inject
    lateinit var themeHelper: Provider<UiModeViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            // Routes through the back dispatcher so registered back callbacks run before the
            // activity finishes.
            toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
            header.title.setText(R.string.settings_theme)
            // Shared by all three rows; the tapped view's id chooses the mode.
            val clickListener = View.OnClickListener { view ->
                // Any view other than the day and dark rows maps to System.
                val state = when (view.id) {
                    dayMode.id -> UiMode.Light
                    darkMode.id -> UiMode.Dark
                    else -> UiMode.System
                }
                val appUiMode = viewModel.appUiMode
                // Persist and apply the mode only when it actually changes
                if (state != appUiMode.getUiMode()) {
                    appUiMode.setUiMode(state)
                    appUiMode.appPrefs.preferredNightMode = state.toNightMode()
                }
                // Set even when the mode is unchanged; a StateFlow ignores an equal value, so the
                // collector redraws only on a real change.
                viewModel.uiModeState.value = state
            }
            systemMode.setOnClickListener(clickListener)
            dayMode.setOnClickListener(clickListener)
            darkMode.setOnClickListener(clickListener)


            lifecycleScope.launch {
                // Collection starts once the activity is created and is cancelled when it is
                // destroyed, so the marks are drawn from the current state on launch.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // An unfinished redraw is dropped when a newer mode arrives.
                    viewModel.uiModeFlow.collectLatest {
                        // Shows the check mark next to the selected mode.
                        when (it.ordinal) {
                            // Ordinal 0 checks the system row, 1 the day row, and any other
                            // ordinal the dark row; each branch clears the other two rows.
                            0 -> {
                                // In the relative call the third argument is the end slot, so the
                                // check appears after the text; 0 means no drawable.
                                systemMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_check,
                                    0
                                )
                                dayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                                darkMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            }
                            1 -> {
                                dayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_check,
                                    0
                                )
                                systemMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                                darkMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            }
                            else -> {
                                darkMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_check,
                                    0
                                )
                                systemMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                                dayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
