package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.domain.api.CookieInterceptor;

import logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import factory.Factory;

import provider.Provider2;

/**
 * Supplies the app OkHttpClient from three interceptors through NetModule.provideAppClient. How
 * the interceptors are ordered in the client is decided by the module method, not here.
 */
public final class NetModule_ProvideAppClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;

    private final Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider;

    private final Provider2<CookieInterceptor> cookieInterceptorProvider;

    private final Provider2<HttpLoggingInterceptor> loggingInterceptorProvider;

    public NetModule_ProvideAppClientFactory(NetModule module,
            Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider2<CookieInterceptor> cookieInterceptorProvider, Provider2<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.checkConnectionInterceptorProvider = checkConnectionInterceptorProvider;
        this.cookieInterceptorProvider = cookieInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    /**
     * Resolves the connection, cookie and logging interceptors anew on each call, in that order.
     * Any singleton behaviour has to come from the providers themselves.
     */
    @Override
    public OkHttpClient get() {
        return provideAppClient(module, checkConnectionInterceptorProvider.get(), cookieInterceptorProvider.get(), loggingInterceptorProvider.get());
    }

    public static NetModule_ProvideAppClientFactory create(NetModule module,
                                                           Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider2<CookieInterceptor> cookieInterceptorProvider, Provider2<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new NetModule_ProvideAppClientFactory(module, checkConnectionInterceptorProvider, cookieInterceptorProvider, loggingInterceptorProvider);
    }

    /**
     * The local is named retrofit but holds an OkHttpClient. The value passes through G_2.f and is
     * returned as the module produced it.
     */
    public static OkHttpClient provideAppClient(NetModule instance,
            network.CheckConnectionInterceptor checkConnectionInterceptor, CookieInterceptor cookieInterceptor,
            HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient retrofit = instance.provideAppClient(checkConnectionInterceptor, cookieInterceptor,loggingInterceptor);
        G_2.f(retrofit);
        return retrofit;
    }
}
