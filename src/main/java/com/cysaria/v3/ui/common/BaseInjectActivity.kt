package com.cysaria.v3.ui.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cysaria.android.integration.AnalyticsManager
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Activity injected from the app's graph in onCreate; its injector serves its fragments.
 */
abstract class BaseInjectActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var analytics: AnalyticsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so fragments restored there already find the injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Dagger finds this injector through the host activity when its fragments are injected; it is
     * set by the inject call in onCreate.
     */
    override fun androidInjector(): AndroidInjector<Any> = injector
}
