package app.di

import android.webkit.CookieManager
import appmodule.AppModule
import app.wiring.ServiceFactory
import com.cysaria.App
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.splash.SplashViewModel
import com.cysaria.splash.domain.SplashDomainFactory
import com.cysaria.splash.domain.InitSource
import com.cysaria.v3.auth.domain.LoginUseCase
import com.cysaria.v3.reception.AuthViewModel
import com.cysaria.v3.settings.UiModeViewModel
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import com.cysaria.web.WebViewModel
import contextmodule.ContextModule
import dagger.internal.Factory

@Suppress("UNCHECKED_CAST")
class ProviderFactory<T>(@JvmField val kind: Int, @JvmField val delegate: Any) : Factory<T> {

    /**
     * The app module is ignored; this form always builds kind 0, which reads the App from the
     * nested factory's delegate.
     */
    constructor(configModule: AppModule, delegate: ProviderFactory<*>) : this(0, delegate)

    // The kind selects which dependency this provider builds from its delegate
    override fun get(): T = when (kind) {
        // Kind 0 needs a ProviderFactory whose own delegate is the App.
        0 -> ((delegate as ProviderFactory<*>).delegate as App).applicationContext
        // The backup worker reads the app prefs as they are.
        1 -> (delegate as ServiceFactory).get() as AppPrefs
        2 -> SplashViewModel((delegate as SplashDomainFactory).get() as InitSource)
        3 -> AuthViewModel((delegate as SplashDomainFactory).get() as LoginUseCase)
        4 -> UiModeViewModel((delegate as MultiSwitchingProvider).get() as UiModeController)
        5 -> WebViewModel((delegate as ServiceFactory).get() as PostLimitsUseCase)
        // Kind 6 hands back the delegate itself unchanged.
        6 -> delegate
        else -> {
            // Any other kind checks that the delegate is the ContextModule, then returns the
            // process-wide CookieManager.
            delegate as ContextModule
            CookieManager.getInstance()
        }
    } as T
}
