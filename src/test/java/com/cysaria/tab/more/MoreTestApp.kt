package com.cysaria.tab.more

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import base.BaseApplication
import com.cysaria.R
import com.cysaria.v3.content.AddContentBottomSheetDialogFragment
import com.cysaria.v3.content.AddContentViewModel
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.settings.UiModeViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus

/** The test graph of the More screens: it fills the fields app/di fills, from what a test sets. */
class MoreTestApp : BaseApplication() {

    lateinit var uiModeViewModel: () -> UiModeViewModel
    lateinit var addContentViewModel: () -> AddContentViewModel
    lateinit var analytics: Analytics

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        fun <T> entry(cls: Class<T>, inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
            cls to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(
                entry(ThemeSettingsActivity::class.java) {
                    it.injector = dispatching
                    it.eventBus = EventBus()
                    it.themeHelper = Provider { uiModeViewModel() }
                },
                entry(AddContentBottomSheetDialogFragment::class.java) {
                    it.androidInjector = dispatching
                    it.analytics = analytics
                    it.helper = Provider { addContentViewModel() }
                },
            ),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }
}

/** A screen in the app's theme to hold the views and sheets under test. */
class MoreHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Settings)
        super.onCreate(savedInstanceState)
    }
}
