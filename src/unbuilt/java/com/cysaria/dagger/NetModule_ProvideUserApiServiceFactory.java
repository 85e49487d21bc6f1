package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.domain.api.retrofit.UserService;

import retrofit2.Retrofit;

import binding.Factory;

import provider.Provider2;

/**
 * Builds a UserService from a Retrofit instance supplied by the given provider, delegating the
 * construction to NetModule.
 */
public final class NetModule_ProvideUserApiServiceFactory implements Factory {
    private final NetModule module;
    private final Provider2 retrofitProvider;

    public NetModule_ProvideUserApiServiceFactory(NetModule netModule, Provider2 retrofitProvider) {
        this.module = netModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static NetModule_ProvideUserApiServiceFactory create(NetModule netModule, Provider2 retrofitProvider) {
        return new NetModule_ProvideUserApiServiceFactory(netModule, retrofitProvider);
    }

    /**
     * Static entry point for callers that already hold a Retrofit. The module's result goes
     * through G_2.f before it is returned.
     */
    public static UserService provideUserApiService(NetModule netModule, Retrofit retrofit) {
        UserService provideUserApiService = netModule.provideUserApiService(retrofit);
        G_2.f(provideUserApiService);
        return provideUserApiService;
    }

    /**
     * The provider is queried on every call, and nothing is cached here. If it yields something
     * other than a Retrofit, the cast throws ClassCastException.
     */
    @Override
    public UserService get() {
        return provideUserApiService(this.module, (Retrofit) this.retrofitProvider.get());
    }
}
