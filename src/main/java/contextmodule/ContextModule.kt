package contextmodule

import dagger.Module

/**
 * The cookie bindings over the WebView's CookieManager: the web cookie store and the app's
 * cookie manager. Its provisions are expanded in AppComponent's factories (ProviderFactory,
 * ModuleBindingFactory, ServiceFactory), which take this instance to show whose bindings they
 * build.
 */
@Module
class ContextModule
