package com.cysaria.dagger;

import androidx.work.G_2;

import okhttp3.OkHttpClient;

import converter.ConverterFactory;

import retrofit2.Retrofit;

import factory.Factory;

import provider.Provider2;

/**
 * Builds the Drive2 Retrofit from a base URL, a client and a converter factory. Unlike the API
 * Retrofit, it takes no call adapter factory.
 */
public final class NetModule_ProvideDrive2RetrofitFactory implements Factory<Retrofit> {
    private final NetModule module;

    private final Provider2<String> baseUrlProvider;

    private final Provider2<OkHttpClient> httpClientProvider;

    private final Provider2<ConverterFactory> converterFactoryProvider;

    public NetModule_ProvideDrive2RetrofitFactory(NetModule module,
            Provider2<String> baseUrlProvider, Provider2<OkHttpClient> httpClientProvider,
            Provider2<ConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    /**
     * Resolves the URL, client and converter per call, in argument order. This factory keeps no
     * state besides its providers.
     */
    @Override
    public Retrofit get() {
        return provideDrive2Retrofit(module, baseUrlProvider.get(), httpClientProvider.get(), converterFactoryProvider.get());
    }

    public static NetModule_ProvideDrive2RetrofitFactory create(NetModule module,
                                                                Provider2<String> baseUrlProvider, Provider2<OkHttpClient> httpClientProvider, Provider2<ConverterFactory> converterFactoryProvider) {
        return new NetModule_ProvideDrive2RetrofitFactory(module, baseUrlProvider, httpClientProvider, converterFactoryProvider);
    }

    /**
     * Static builder, usable without an instance. The Retrofit goes through G_2.f before it is
     * returned.
     */
    public static Retrofit provideDrive2Retrofit(NetModule instance, String baseUrl,
            OkHttpClient httpClient, ConverterFactory converterFactory) {
        Retrofit retrofit = instance.provideDrive2Retrofit(baseUrl, httpClient, converterFactory);
        G_2.f(retrofit);
        return retrofit;
    }
}
