package com.cysaria.v3.reception

import android.webkit.CookieManager
import base.BaseApplication
import com.cysaria.v3.auth.domain.LoginUseCase
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus

/** The test graph of the sign-in screen: it fills the fields app/di fills on ReceptionActivity. */
class ReceptionTestApp : BaseApplication() {

    lateinit var loginUseCase: LoginUseCase

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        val reception = AndroidInjector.Factory<ReceptionActivity> {
            AndroidInjector<ReceptionActivity> {
                it.injector = dispatching
                it.eventBus = EventBus()
                it.authViewModelProvider = Provider { AuthViewModel(loginUseCase) }
                it.cookieManager = CookieManager.getInstance()
            }
        }
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(ReceptionActivity::class.java to Provider<AndroidInjector.Factory<*>> { reception }),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }
}
