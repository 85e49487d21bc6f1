package com.cysaria.dagger;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import api.ApiCallAdapterFactory;
import api.ApiConverterFactory;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

/**
 * Builds the web Retrofit from four providers: base URL, HTTP client, call adapter factory and
 * converter factory.
 */
public final class NetModule_ProvideWebRetrofitFactory implements Factory {
    private final NetModule module;
    private final Provider httpClientProvider;
    private final Provider converterFactoryProvider;
    private final Provider callAdapterFactoryProvider;
    private final Provider baseUrlProvider;

    /**
     * The parameter order (baseUrl, httpClient, callAdapterFactory, converterFactory) differs from
     * the field declaration order. Callers must pass providers in this parameter order, because
     * every slot has the same Provider type and a swap would only fail at the casts in get().
     */
    public NetModule_ProvideWebRetrofitFactory(NetModule netModule, Provider baseUrlProvider, Provider httpClientProvider, Provider callAdapterFactoryProvider, Provider converterFactoryProvider) {
        this.module = netModule;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    public static NetModule_ProvideWebRetrofitFactory create(NetModule netModule, Provider baseUrlProvider, Provider httpClientProvider, Provider callAdapterFactoryProvider, Provider converterFactoryProvider) {
        return new NetModule_ProvideWebRetrofitFactory(netModule, baseUrlProvider, httpClientProvider, callAdapterFactoryProvider, converterFactoryProvider);
    }

    /**
     * The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static Retrofit provideWebRetrofit(NetModule netModule, String baseUrl, OkHttpClient httpClient, ApiCallAdapterFactory callAdapterFactory, ApiConverterFactory converterFactory) {
        Retrofit provideWebRetrofit = netModule.provideWebRetrofit(baseUrl, httpClient, callAdapterFactory, converterFactory);
        Preconditions.checkNotNullFromProvides(provideWebRetrofit);
        return provideWebRetrofit;
    }

    /**
     * Java evaluates the arguments left to right, so the providers are queried as base URL,
     * client, call adapter, converter on every call. Nothing is cached.
     */
    @Override
    public Retrofit get() {
        return provideWebRetrofit(this.module, (String) this.baseUrlProvider.get(), (OkHttpClient) this.httpClientProvider.get(), (ApiCallAdapterFactory) this.callAdapterFactoryProvider.get(), (ApiConverterFactory) this.converterFactoryProvider.get());
    }
}
