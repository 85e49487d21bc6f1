package app.di

import android.webkit.CookieManager
import app.config.ConfigModule
import app.wiring.ServiceFactory
import backup.BackupPrefs
import com.cysaria.App
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.splash.SplashViewModel
import com.cysaria.splash.domain.SplashDomainFactory
import com.cysaria.splash.domain.SplashLogic
import com.cysaria.v3.auth.domain.LoginUseCase
import com.cysaria.v3.reception.AuthViewModel
import com.cysaria.v3.settings.UiModeViewModel
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import com.cysaria.web.PostLimitsViewModel
import cookies.CookieManagerModule
import provision.ValueFactory

class ProviderFactory(val kind: Int, val delegate: Any) : ValueFactory<Any> {

    /**
     * The config module is ignored; this form always builds kind 0, which reads the App from the
     * nested factory's delegate.
     */
    constructor(configModule: ConfigModule, delegate: ProviderFactory) : this(0, delegate)

    // The kind selects which dependency this provider builds from its delegate
    override fun get(): Any = when (kind) {
        // Kind 0 needs a ProviderFactory whose own delegate is the App.
        0 -> ((delegate as ProviderFactory).delegate as App).applicationContext
        1 -> BackupPrefs((delegate as ServiceFactory).get() as AppPrefs)
        2 -> SplashViewModel((delegate as SplashDomainFactory).get() as SplashLogic)
        3 -> AuthViewModel((delegate as SplashDomainFactory).get() as LoginUseCase)
        4 -> UiModeViewModel((delegate as MultiSwitchingProvider).get() as UiModeController)
        5 -> PostLimitsViewModel((delegate as ServiceFactory).get() as PostLimitsUseCase)
        // Kind 6 hands back the delegate itself unchanged.
        6 -> delegate
        else -> {
            // Any other kind checks that the delegate is a CookieManagerModule, then returns the
            // process-wide CookieManager.
            delegate as CookieManagerModule
            CookieManager.getInstance()
        }
    }
}
