/*
 * Supplies the CookieInterceptor that NetModule builds from an app.network.NetworkConfig, an
 * AppCookieManager and a ClearAuthUseCase. The constructor, or create, stores the module and one
 * Provider per input. get pulls the three values and passes them to the static
 * provideCookieInterceptor, which calls the module and throws if the module returned null. The app
 * and image OkHttpClient factories each take a Provider of CookieInterceptor, the type supplied
 * here, so a change to its inputs can reach both clients.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.api.CookieInterceptor;
import com.cysaria.v3.auth.domain.ClearAuthUseCase;

import app.cookies.AppCookieManager;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideCookieInterceptorFactory implements Factory<CookieInterceptor> {
    private final NetModule module;

    private final Provider<app.network.NetworkConfig> networkConfigProvider;

    private final Provider<AppCookieManager> appCookieManagerProvider;

    private final Provider<ClearAuthUseCase> clearAuthProvider;

    public NetModule_ProvideCookieInterceptorFactory(NetModule module,
            Provider<app.network.NetworkConfig> networkConfigProvider, Provider<AppCookieManager> appCookieManagerProvider,
            Provider<ClearAuthUseCase> clearAuthProvider) {
        this.module = module;
        this.networkConfigProvider = networkConfigProvider;
        this.appCookieManagerProvider = appCookieManagerProvider;
        this.clearAuthProvider = clearAuthProvider;
    }

    @Override
    public CookieInterceptor get() {
        // Providers are asked in order: network config, cookie manager, then clear-auth use case.
        // An exception from one skips the rest and the module call.
        return provideCookieInterceptor(module, networkConfigProvider.get(), appCookieManagerProvider.get(), clearAuthProvider.get());
    }

    public static NetModule_ProvideCookieInterceptorFactory create(NetModule module,
                                                                   Provider<app.network.NetworkConfig> networkConfigProvider, Provider<AppCookieManager> appCookieManagerProvider, Provider<ClearAuthUseCase> clearAuthProvider) {
        return new NetModule_ProvideCookieInterceptorFactory(module, networkConfigProvider, appCookieManagerProvider, clearAuthProvider);
    }

    /**
     * Parameter order must match NetModule.provideCookieInterceptor. The value goes through Preconditions.checkNotNullFromProvides
     * before it is returned.
     */
    public static CookieInterceptor provideCookieInterceptor(NetModule instance,
            app.network.NetworkConfig networkConfig, AppCookieManager appAppCookieManager,
            ClearAuthUseCase clearAuth) {
        CookieInterceptor cookieInterceptor = instance.provideCookieInterceptor(networkConfig, appAppCookieManager, clearAuth);
        Preconditions.checkNotNullFromProvides(cookieInterceptor);
        return cookieInterceptor;
    }
}
