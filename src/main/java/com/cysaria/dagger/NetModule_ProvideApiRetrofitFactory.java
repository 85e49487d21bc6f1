/*
 * Supplies a Retrofit that NetModule builds from four inputs: a base URL string, an OkHttpClient,
 * an ApiCallAdapterFactory and an ApiConverterFactory, each taken from its own Provider. The
 * constructor, or create, stores the module and the providers. get asks every provider for its
 * value and hands the values to the static provideApiRetrofit, which calls the module and throws
 * if the module returned null. Nothing is cached, so each get repeats all four lookups and the
 * module call.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import api.ApiCallAdapterFactory;
import api.ApiConverterFactory;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideApiRetrofitFactory implements Factory<Retrofit> {
    private final NetModule module;

    /**
     * The String is passed straight to the module as the base URL; this class neither checks nor
     * changes it.
     */
    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<ApiCallAdapterFactory> callAdapterFactoryProvider;

    private final Provider<ApiConverterFactory> converterFactoryProvider;

    public NetModule_ProvideApiRetrofitFactory(NetModule module, Provider<String> baseUrlProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<ApiCallAdapterFactory> callAdapterFactoryProvider,
            Provider<ApiConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // Java evaluates arguments left to right, so the providers are queried in the order base
        // URL, client, call adapter, converter. If one provider throws, the later ones are never
        // asked and the module is never called.
        return provideApiRetrofit(module, baseUrlProvider.get(), httpClientProvider.get(), callAdapterFactoryProvider.get(), converterFactoryProvider.get());
    }

    public static NetModule_ProvideApiRetrofitFactory create(NetModule module,
                                                             Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider, Provider<ApiCallAdapterFactory> callAdapterFactoryProvider, Provider<ApiConverterFactory> converterFactoryProvider) {
        return new NetModule_ProvideApiRetrofitFactory(module, baseUrlProvider, httpClientProvider, callAdapterFactoryProvider, converterFactoryProvider);
    }

    /**
     * Usable without a factory instance. The module's result goes through Preconditions.checkNotNullFromProvides before it is
     * returned unchanged.
     */
    public static Retrofit provideApiRetrofit(NetModule instance, String baseUrl,
            OkHttpClient httpClient, ApiCallAdapterFactory callAdapterFactory,
            ApiConverterFactory converterFactory) {
        Retrofit retrofit = instance.provideApiRetrofit(baseUrl, httpClient,callAdapterFactory,converterFactory);
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
