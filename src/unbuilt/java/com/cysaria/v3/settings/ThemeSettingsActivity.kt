package com.cysaria.v3.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.ui.common.BaseInjectActivity
import databinding.ThemeSettingsBinding
import app.di.ProviderFactory
import factories.ViewModelCreator
import app.handlers.DispatchingClickListener
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.listeners.ClickDispatcher

class ThemeSettingsActivity : BaseInjectActivity() {
    /**
     * NONE skips synchronization, so the binding must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ThemeSettingsBinding.inflate(layoutInflater)
    }

    /**
     * The factory is created lazily, on the first access to viewModel.
     */
    private val viewModel: UiModeViewModel by viewModels {
        GalleryViewModelFactory(ViewModelCreator(14, this))
    }

    @Inject
    lateinit var themeHelper: ProviderFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here, so later binding access reuses this same view tree.
        setContentView(binding.root)
        with(binding) {
            toolbar.B(ClickDispatcher(14, this@ThemeSettingsActivity))
            header.title.setText(R.string.settings_theme)
            // One listener serves all three mode rows.
            val clickListener = DispatchingClickListener(8, binding, this@ThemeSettingsActivity)
            systemMode.setOnClickListener(clickListener)
            dayMode.setOnClickListener(clickListener)
            darkMode.setOnClickListener(clickListener)


            lifecycleScope.launch {
                // CREATED keeps the check marks updated while the activity exists, including when
                // it is stopped, and collection is cancelled on destroy.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // collectLatest drops an unfinished update when a newer mode arrives.
                    viewModel.uiModeFlow.collectLatest {
                        // Shows the check mark next to the selected mode.
                        when (it.ordinal) {
                            // Ordinal 0 marks systemMode. This mapping depends on the declaration
                            // order of UiMode.
                            0 -> {
                                // The third argument is the end drawable, and 0 means none. Only
                                // the selected row gets the check.
                                systemMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_check,
                                    0
                                )
                                // Every branch clears the other two rows, so exactly one check
                                // mark is ever shown.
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
                            // Ordinal 1 marks dayMode.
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
                                // Any other ordinal marks darkMode, so a newly added UiMode value
                                // would show as dark.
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
