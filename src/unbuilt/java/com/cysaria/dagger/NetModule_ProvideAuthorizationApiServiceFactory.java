package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.domain.api.retrofit.AuthorizationService;

import retrofit2.Retrofit;

import factory.Factory;

import provider.Provider2;

/**
 * Supplies AuthorizationService built from the Retrofit that retrofitProvider gives. Changing
 * which Retrofit is bound changes the base URL and client this service uses.
 */
public final class NetModule_ProvideAuthorizationApiServiceFactory implements Factory<AuthorizationService> {
    private final NetModule module;

    private final Provider2<Retrofit> retrofitProvider;

    public NetModule_ProvideAuthorizationApiServiceFactory(NetModule module,
            Provider2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * The Retrofit is fetched per call, and nothing is cached in this class.
     */
    @Override
    public AuthorizationService get() {
        return provideAuthorizationApiService(module, retrofitProvider.get());
    }

    public static NetModule_ProvideAuthorizationApiServiceFactory create(NetModule module,
                                                                         Provider2<Retrofit> retrofitProvider) {
        return new NetModule_ProvideAuthorizationApiServiceFactory(module, retrofitProvider);
    }

    /**
     * Static form, so callers can build the service without creating the factory. The result goes
     * through G_2.f first.
     */
    public static AuthorizationService provideAuthorizationApiService(NetModule instance,
            Retrofit retrofit) {
        AuthorizationService authorizationService = instance.provideAuthorizationApiService(retrofit);
        G_2.f(authorizationService);
        return authorizationService;
    }
}
