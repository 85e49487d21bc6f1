/*
 * Supplies the OkHttpClient from NetModule.providePublicClient, built from a NetworkConfig, a
 * network.CheckConnectionInterceptor and an HttpLoggingInterceptor. Unlike the app and image
 * client factories, it takes no CookieInterceptor and takes a NetworkConfig instead. The
 * constructor, or create, stores one Provider per input. get pulls all three and passes them to
 * the static providePublicClient, which calls the module and throws if the module returned null.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

import app.network.NetworkConfig;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvidePublicClientFactory implements Factory<OkHttpClient> {
    private final NetModule module;

    /**
     * The NetworkConfig is handed to the module as is; this class reads nothing from it.
     */
    private final Provider<NetworkConfig> networkConfigProvider;

    private final Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public NetModule_ProvidePublicClientFactory(NetModule module,
            Provider<NetworkConfig> networkConfigProvider,
            Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.networkConfigProvider = networkConfigProvider;
        this.checkConnectionInterceptorProvider = checkConnectionInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Providers are queried left to right, network config first. An exception from one skips
        // the later ones and the module. Nothing is cached, so every get repeats the three lookups
        // and the module call.
        return providePublicClient(module, networkConfigProvider.get(), checkConnectionInterceptorProvider.get(), loggingInterceptorProvider.get());
    }

    public static NetModule_ProvidePublicClientFactory create(NetModule module,
                                                              Provider<NetworkConfig> networkConfigProvider, Provider<network.CheckConnectionInterceptor> checkConnectionInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new NetModule_ProvidePublicClientFactory(module, networkConfigProvider, checkConnectionInterceptorProvider, loggingInterceptorProvider);
    }

    /**
     * Parameter order must match NetModule.providePublicClient. The client passes through Preconditions.checkNotNullFromProvides.
     */
    public static OkHttpClient providePublicClient(NetModule instance,
            NetworkConfig networkConfig, network.CheckConnectionInterceptor checkConnectionInterceptor,
            HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient okHttpClient = instance.providePublicClient(networkConfig, checkConnectionInterceptor, loggingInterceptor);
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
    }
}
