package com.cysaria.v3.ui.common

import android.os.Bundle
import app.pickers.ConfirmDialogFragment
import base.BaseApplication
import com.cysaria.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The test graph: one dispatching injector that fills the fields app/di fills. */
class TestApp : BaseApplication() {

    val bus = EventBus()

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        fun <T> entry(cls: Class<T>, inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
            cls to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(
                entry(HostActivity::class.java) { it.injector = dispatching; it.eventBus = bus },
                entry(BusFragment::class.java) { it.injector = dispatching; it.eventBus = bus },
                entry(ConfirmDialogFragment::class.java) { it.injector = dispatching },
            ),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }
}

class Ping

class HostActivity : BaseActivity() {
    val received = mutableListOf<Ping>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onPing(ping: Ping) {
        received += ping
    }
}

class BusFragment : BaseEventBusFragment() {
    override val layoutId = R.layout.fragment_dialog_fullscreen
    val received = mutableListOf<Ping>()

    @Subscribe
    fun onPing(ping: Ping) {
        received += ping
    }
}
