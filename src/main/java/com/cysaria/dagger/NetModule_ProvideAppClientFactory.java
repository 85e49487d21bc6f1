/*
 * Supplies the app's OkHttpClient by having NetModule.provideAppClient combine three interceptors:
 * a network.CheckConnectionInterceptor, a CookieInterceptor and an HttpLoggingInterceptor. Each
 * interceptor comes from its own Provider, stored at construction. get pulls all three and passes
 * them to the static provideAppClient, which calls the module and throws if the module returned
 * null. No value is kept between calls, so any caching is up to whatever holds this factory.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.api.CookieInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideAppClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;

    private final Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider;

    private final Provider<CookieInterceptor> cookieInterceptorProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public NetModule_ProvideAppClientFactory(NetModule module,
            Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider<CookieInterceptor> cookieInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.checkConnectionInterceptorProvider = checkConnectionInterceptorProvider;
        this.cookieInterceptorProvider = cookieInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Providers are asked in argument order: connection check, then cookie, then logging. If
        // one throws, the rest are never asked. How the interceptors are arranged inside the
        // client is decided by NetModule, not here.
        return provideAppClient(module, checkConnectionInterceptorProvider.get(), cookieInterceptorProvider.get(), loggingInterceptorProvider.get());
    }

    public static NetModule_ProvideAppClientFactory create(NetModule module,
                                                           Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider<CookieInterceptor> cookieInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new NetModule_ProvideAppClientFactory(module, checkConnectionInterceptorProvider, cookieInterceptorProvider, loggingInterceptorProvider);
    }

    /**
     * The local is named retrofit but holds an OkHttpClient. The value passes through Preconditions.checkNotNullFromProvides and is
     * returned as the module produced it.
     */
    public static OkHttpClient provideAppClient(NetModule instance,
            network.CheckConnectionInterceptor checkConnectionInterceptor, CookieInterceptor cookieInterceptor,
            HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient retrofit = instance.provideAppClient(checkConnectionInterceptor, cookieInterceptor,loggingInterceptor);
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
