package com.cysaria.dagger;

import account.UserApi;

import androidx.work.G_2;

import retrofit2.Retrofit;

import factory.Factory;

import provider.Provider2;

/**
 * Supplies UserApi from whichever Retrofit the injected provider yields.
 */
public final class NetModule_ProvideUserApiFactory implements Factory<UserApi> {
    private final NetModule module;

    private final Provider2<Retrofit> retrofitProvider;

    public NetModule_ProvideUserApiFactory(NetModule module,
            Provider2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Retrofit is resolved on each call, and nothing is cached here.
     */
    @Override
    public UserApi get() {
        return provideUserApi(module, retrofitProvider.get());
    }

    public static NetModule_ProvideUserApiFactory create(NetModule module,
                                                         Provider2<Retrofit> retrofitProvider) {
        return new NetModule_ProvideUserApiFactory(module, retrofitProvider);
    }

    /**
     * Delegates to the module and passes the result to G_2.f before returning it.
     */
    public static UserApi provideUserApi(NetModule instance,
            Retrofit retrofit) {
        UserApi userApi = instance.provideUserApi(retrofit);
        G_2.f(userApi);
        return userApi;
    }
}
