package com.cysaria.dagger;

import androidx.work.G_2;

import logging.HttpLoggingInterceptor;

import network.NetworkConfig;

import okhttp3.OkHttpClient;

import factory.Factory;

import provider.Provider2;

/**
 * Builds the public OkHttpClient from network config, the connection check and logging. Unlike the
 * app and image clients, it gets no cookie interceptor.
 */
public final class NetModule_ProvidePublicClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;

    private final Provider2<NetworkConfig> networkConfigProvider;

    private final Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider;

    private final Provider2<HttpLoggingInterceptor> loggingInterceptorProvider;

    public NetModule_ProvidePublicClientFactory(NetModule module,
            Provider2<NetworkConfig> networkConfigProvider,
            Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider2<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.networkConfigProvider = networkConfigProvider;
        this.checkConnectionInterceptorProvider = checkConnectionInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    /**
     * Resolves its three inputs per call, in argument order.
     */
    @Override
    public OkHttpClient get() {
        return providePublicClient(module, networkConfigProvider.get(), checkConnectionInterceptorProvider.get(), loggingInterceptorProvider.get());
    }

    public static NetModule_ProvidePublicClientFactory create(NetModule module,
                                                              Provider2<NetworkConfig> networkConfigProvider, Provider2<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider2<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new NetModule_ProvidePublicClientFactory(module, networkConfigProvider, checkConnectionInterceptorProvider, loggingInterceptorProvider);
    }

    /**
     * Parameter order must match NetModule.providePublicClient. The client passes through G_2.f.
     */
    public static OkHttpClient providePublicClient(NetModule instance,
            NetworkConfig networkConfig, network.CheckConnectionInterceptor checkConnectionInterceptor,
            HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient okHttpClient = instance.providePublicClient(networkConfig, checkConnectionInterceptor, loggingInterceptor);
        G_2.f(okHttpClient);
        return okHttpClient;
    }
}
