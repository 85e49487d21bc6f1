/*
 * Supplies the UserApi that NetModule builds from a Retrofit. get pulls the Retrofit from the
 * stored provider and calls the static provideUserApi, which throws if the module returns null.
 * The Retrofit used is whichever one that Provider yields; this class does not pick among the
 * Retrofit factories.
 */
package com.cysaria.dagger;

import api.UserApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideUserApiFactory implements Factory<UserApi> {
    private final NetModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetModule_ProvideUserApiFactory(NetModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserApi get() {
        // Each get asks the provider and the module again; no instance is kept here.
        return provideUserApi(module, retrofitProvider.get());
    }

    public static NetModule_ProvideUserApiFactory create(NetModule module,
                                                         Provider<Retrofit> retrofitProvider) {
        return new NetModule_ProvideUserApiFactory(module, retrofitProvider);
    }

    /**
     * Delegates to the module and passes the result to Preconditions.checkNotNullFromProvides before returning it.
     */
    public static UserApi provideUserApi(NetModule instance,
            Retrofit retrofit) {
        UserApi userApi = instance.provideUserApi(retrofit);
        Preconditions.checkNotNullFromProvides(userApi);
        return userApi;
    }
}
