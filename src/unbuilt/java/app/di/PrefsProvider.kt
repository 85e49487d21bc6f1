package app.di

import analytics.PostAnalytics
import app.config.ConfigModule
import app.wiring.DriveDbProvider
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import provision.ValueFactory
import provision.ValueProvider

class PrefsProvider(configModule: ConfigModule, val provider: ValueProvider<*>, val kind: Int) : ValueFactory<Any> {
    /**
     * Kind selects the expected type of the provided value; a mismatch throws ClassCastException
     * here rather than later. Any kind above 4 is treated as update prefs.
     */
    override fun get(): Any = when (kind) {
        0 -> provider.get() as PostAnalytics
        1 -> provider.get() as ApiPrefsImpl
        2 -> provider.get() as NotificationPrefsImpl
        3 -> provider.get() as DriveDbProvider
        4 -> provider.get() as PrefsImpl
        else -> provider.get() as UpdatePrefsImpl
    }
}
