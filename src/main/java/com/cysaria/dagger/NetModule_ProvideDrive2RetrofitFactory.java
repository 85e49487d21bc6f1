/*
 * Supplies another Retrofit, built by NetModule.provideDrive2Retrofit from a base URL string, an
 * OkHttpClient and an ApiConverterFactory. Unlike the API Retrofit factory, it takes no
 * ApiCallAdapterFactory, so any call adapter comes only from what the module adds itself. get
 * pulls the three inputs and hands them to the static provideDrive2Retrofit, which throws on a
 * null result.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import api.ApiConverterFactory;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideDrive2RetrofitFactory implements Factory<Retrofit> {
    private final NetModule module;

    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<ApiConverterFactory> converterFactoryProvider;

    public NetModule_ProvideDrive2RetrofitFactory(NetModule module,
            Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider,
            Provider<ApiConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments are evaluated left to right, so the URL provider is asked first and the
        // converter provider last. A failure in one leaves the later providers unasked, and each
        // get repeats the lookups.
        return provideDrive2Retrofit(module, baseUrlProvider.get(), httpClientProvider.get(), converterFactoryProvider.get());
    }

    public static NetModule_ProvideDrive2RetrofitFactory create(NetModule module,
                                                                Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider, Provider<ApiConverterFactory> converterFactoryProvider) {
        return new NetModule_ProvideDrive2RetrofitFactory(module, baseUrlProvider, httpClientProvider, converterFactoryProvider);
    }

    /**
     * Static builder, usable without an instance. The Retrofit goes through Preconditions.checkNotNullFromProvides before it is
     * returned.
     */
    public static Retrofit provideDrive2Retrofit(NetModule instance, String baseUrl,
            OkHttpClient httpClient, ApiConverterFactory converterFactory) {
        Retrofit retrofit = instance.provideDrive2Retrofit(baseUrl, httpClient, converterFactory);
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
