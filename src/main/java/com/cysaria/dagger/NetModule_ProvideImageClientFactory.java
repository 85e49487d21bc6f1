/*
 * Supplies a second OkHttpClient, from NetModule.provideImageClient, with the same three inputs as
 * the app client: a network.CheckConnectionInterceptor, a CookieInterceptor and an
 * HttpLoggingInterceptor. The constructor, or create, stores one Provider per input. get pulls all
 * three and passes them to the static provideImageClient, which calls the module and throws if the
 * module returned null. Since both client factories take the same inputs, how the two clients
 * differ is decided inside NetModule.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.api.CookieInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideImageClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;

    private final Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider;

    private final Provider<CookieInterceptor> cookieInterceptorProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public NetModule_ProvideImageClientFactory(NetModule module,
            Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider<CookieInterceptor> cookieInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.checkConnectionInterceptorProvider = checkConnectionInterceptorProvider;
        this.cookieInterceptorProvider = cookieInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Providers are asked left to right, connection check first and logging last. If one
        // throws, the later ones and the module are skipped. Each get repeats this, because
        // nothing is cached.
        return provideImageClient(module, checkConnectionInterceptorProvider.get(), cookieInterceptorProvider.get(), loggingInterceptorProvider.get());
    }

    public static NetModule_ProvideImageClientFactory create(NetModule module,
                                                             Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider<CookieInterceptor> cookieInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new NetModule_ProvideImageClientFactory(module, checkConnectionInterceptorProvider, cookieInterceptorProvider, loggingInterceptorProvider);
    }

    /**
     * The local named retrofit actually holds an OkHttpClient. It passes through Preconditions.checkNotNullFromProvides and is
     * returned.
     */
    public static OkHttpClient provideImageClient(NetModule instance,
            network.CheckConnectionInterceptor checkConnectionInterceptor, CookieInterceptor cookieInterceptor,
            HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient retrofit = instance.provideImageClient(checkConnectionInterceptor, cookieInterceptor,loggingInterceptor);
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
