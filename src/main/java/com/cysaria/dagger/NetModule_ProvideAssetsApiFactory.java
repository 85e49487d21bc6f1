/*
 * Supplies an assets.AssetsApi that NetModule derives from a Retrofit. get pulls the Retrofit from
 * the stored provider and passes it, with the module, to the static provideAssetsApi, which throws
 * on a null result. The Retrofit used is whichever one the Provider given to create or the
 * constructor yields; this class does not choose among the several Retrofit factories.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import assets.AssetsApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideAssetsApiFactory implements Factory<assets.AssetsApi> {
    private final NetModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetModule_ProvideAssetsApiFactory(NetModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AssetsApi get() {
        return provideAssetsApi(module, retrofitProvider.get());
    }

    public static NetModule_ProvideAssetsApiFactory create(NetModule module,
                                                           Provider<Retrofit> retrofitProvider) {
        return new NetModule_ProvideAssetsApiFactory(module, retrofitProvider);
    }

    /**
     * Delegates to the module, passes the result to Preconditions.checkNotNullFromProvides, then returns it.
     */
    public static AssetsApi provideAssetsApi(NetModule instance,
            Retrofit retrofit) {
        assets.AssetsApi assetsApi = instance.provideAssetsApi(retrofit);
        Preconditions.checkNotNullFromProvides(assetsApi);
        return assetsApi;
    }
}
