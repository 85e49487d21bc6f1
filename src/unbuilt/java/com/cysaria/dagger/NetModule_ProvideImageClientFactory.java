package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.domain.api.CookieInterceptor;

import logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import factory.Factory;

import provider.Provider2;

/**
 * Supplies the image OkHttpClient from the same three interceptor types as the app client. Any
 * difference in setup lies only in NetModule.provideImageClient.
 */
public final class NetModule_ProvideImageClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;

    private final Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider;

    private final Provider2<CookieInterceptor> cookieInterceptorProvider;

    private final Provider2<HttpLoggingInterceptor> loggingInterceptorProvider;

    public NetModule_ProvideImageClientFactory(NetModule module,
            Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider2<CookieInterceptor> cookieInterceptorProvider, Provider2<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.checkConnectionInterceptorProvider = checkConnectionInterceptorProvider;
        this.cookieInterceptorProvider = cookieInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    /**
     * Resolves the connection, cookie and logging interceptors per call, in that order.
     */
    @Override
    public OkHttpClient get() {
        return provideImageClient(module, checkConnectionInterceptorProvider.get(), cookieInterceptorProvider.get(), loggingInterceptorProvider.get());
    }

    public static NetModule_ProvideImageClientFactory create(NetModule module,
                                                             Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider2<CookieInterceptor> cookieInterceptorProvider, Provider2<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new NetModule_ProvideImageClientFactory(module, checkConnectionInterceptorProvider, cookieInterceptorProvider, loggingInterceptorProvider);
    }

    /**
     * The local named retrofit actually holds an OkHttpClient. It passes through G_2.f and is
     * returned.
     */
    public static OkHttpClient provideImageClient(NetModule instance,
            network.CheckConnectionInterceptor checkConnectionInterceptor, CookieInterceptor cookieInterceptor,
            HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient retrofit = instance.provideImageClient(checkConnectionInterceptor, cookieInterceptor,loggingInterceptor);
        G_2.f(retrofit);
        return retrofit;
    }
}
