/*
 * Supplies a UserService built by NetModule from a Retrofit instance, for a Dagger object graph.
 * create() or the constructor binds a module and a Retrofit provider. get() pulls a Retrofit from
 * that provider and hands both to the static provideUserApiService, which calls the module and
 * rejects a null result.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.api.retrofit.UserService;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideUserApiServiceFactory implements Factory {
    private final NetModule module;
    private final Provider retrofitProvider;

    public NetModule_ProvideUserApiServiceFactory(NetModule netModule, Provider retrofitProvider) {
        this.module = netModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static NetModule_ProvideUserApiServiceFactory create(NetModule netModule, Provider retrofitProvider) {
        return new NetModule_ProvideUserApiServiceFactory(netModule, retrofitProvider);
    }

    /**
     * Static entry point for callers that already hold a Retrofit. The module's result goes
     * through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static UserService provideUserApiService(NetModule netModule, Retrofit retrofit) {
        UserService provideUserApiService = netModule.provideUserApiService(retrofit);
        Preconditions.checkNotNullFromProvides(provideUserApiService);
        return provideUserApiService;
    }

    @Override
    public UserService get() {
        // Each call fetches a Retrofit afresh and calls the module again, since nothing is cached
        // here. A provider that yields something other than a Retrofit fails at this cast.
        return provideUserApiService(this.module, (Retrofit) this.retrofitProvider.get());
    }
}
