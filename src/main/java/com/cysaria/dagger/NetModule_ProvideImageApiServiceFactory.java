/*
 * Supplies the ImageService that NetModule creates from a Retrofit. get pulls the Retrofit from
 * the stored provider and calls the static provideImageApiService, which throws if the module
 * returns null. Which of the Retrofit instances reaches this class depends on the Provider given
 * to create or the constructor, not on anything here.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.api.retrofit.ImageService;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideImageApiServiceFactory implements Factory<ImageService> {
    private final NetModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NetModule_ProvideImageApiServiceFactory(NetModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ImageService get() {
        // Nothing is cached; each get asks the provider and the module again.
        return provideImageApiService(module, retrofitProvider.get());
    }

    public static NetModule_ProvideImageApiServiceFactory create(NetModule module,
                                                                 Provider<Retrofit> retrofitProvider) {
        return new NetModule_ProvideImageApiServiceFactory(module, retrofitProvider);
    }

    /**
     * Static path for building the service. The result goes through Preconditions.checkNotNullFromProvides.
     */
    public static ImageService provideImageApiService(NetModule instance,
            Retrofit retrofit) {
        ImageService imageApiService = instance.provideImageApiService(retrofit);
        Preconditions.checkNotNullFromProvides(imageApiService);
        return imageApiService;
    }
}
