package appmodule

import dagger.Module

/**
 * The app's own module: the application context, the prefs and the database, the event bus and
 * two fixed values. Its provisions are expanded in AppComponent's factories (ProviderFactory,
 * PrefsProvider, ServiceFactory, ConfigValueProvider, SwitchingProvider), which take this
 * instance to show whose bindings they build.
 */
@Module
class AppModule
