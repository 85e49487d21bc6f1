package com.cysaria.dagger;

import api.PublicApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

/**
 * Provides PublicApi through the module method named providePublicApi. The type and method names
 * differ, so searches must use both.
 */
public final class NetModule_ProvidePublicApiFactory implements Factory<PublicApi> {
    private final NetModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetModule_ProvidePublicApiFactory(NetModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Retrofit is fetched per call.
     */
    @Override
    public PublicApi get() {
        return providePublicApi(module, retrofitProvider.get());
    }

    public static NetModule_ProvidePublicApiFactory create(NetModule module,
                                                           Provider<Retrofit> retrofitProvider) {
        return new NetModule_ProvidePublicApiFactory(module, retrofitProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static PublicApi providePublicApi(NetModule instance,
            Retrofit retrofit) {
        PublicApi publicApi = instance.providePublicApi(retrofit);
        Preconditions.checkNotNullFromProvides(publicApi);
        return publicApi;
    }
}
