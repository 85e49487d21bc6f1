/*
 * Supplies the AuthorizationService that NetModule.provideAuthorizationApiService builds from a
 * Retrofit. The constructor, or create, stores the module and a Retrofit Provider. get pulls the
 * Retrofit and calls the static method, which throws if the module returns null.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.api.retrofit.AuthorizationService;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideAuthorizationApiServiceFactory implements Factory<AuthorizationService> {
    private final NetModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetModule_ProvideAuthorizationApiServiceFactory(NetModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AuthorizationService get() {
        // Every call asks retrofitProvider again. Any reuse of the Retrofit or of the service
        // comes from the provider and from whatever wraps this factory, not from this class.
        return provideAuthorizationApiService(module, retrofitProvider.get());
    }

    public static NetModule_ProvideAuthorizationApiServiceFactory create(NetModule module,
                                                                         Provider<Retrofit> retrofitProvider) {
        return new NetModule_ProvideAuthorizationApiServiceFactory(module, retrofitProvider);
    }

    /**
     * Static form, so callers can build the service without creating the factory. The result goes
     * through Preconditions.checkNotNullFromProvides first.
     */
    public static AuthorizationService provideAuthorizationApiService(NetModule instance,
            Retrofit retrofit) {
        AuthorizationService authorizationService = instance.provideAuthorizationApiService(retrofit);
        Preconditions.checkNotNullFromProvides(authorizationService);
        return authorizationService;
    }
}
