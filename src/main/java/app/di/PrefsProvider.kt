/*
 * Returns the wrapped provider's value cast to the type picked by kind 0 to 4, and any other kind
 * is treated as UpdatePrefsImpl. The app module argument is neither stored nor used, and a value
 * of the wrong type fails with ClassCastException.
 */
package app.di

import analytics.Analytics
import appmodule.AppModule
import app.wiring.DriveDbProvider
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import dagger.internal.Factory
import javax.inject.Provider

class PrefsProvider(configModule: AppModule, val provider: Provider<*>, val kind: Int) : Factory<Any> {
    override fun get(): Any = when (kind) {
        0 -> provider.get() as Analytics
        1 -> provider.get() as ApiPrefsImpl
        2 -> provider.get() as NotificationPrefsImpl
        3 -> provider.get() as DriveDbProvider
        4 -> provider.get() as PrefsImpl
        else -> provider.get() as UpdatePrefsImpl
    }
}
