package com.cysaria.dagger;

import androidx.work.G_2;

import okhttp3.OkHttpClient;

import network.CallAdapterFactory;
import network.ConverterFactory;

import retrofit2.Retrofit;

import binding.Factory;

import provider.Provider2;

/**
 * Builds the web Retrofit from four providers: base URL, HTTP client, call adapter factory and
 * converter factory.
 */
public final class NetModule_ProvideWebRetrofitFactory implements Factory {
    private final NetModule module;
    private final Provider2 httpClientProvider;
    private final Provider2 converterFactoryProvider;
    private final Provider2 callAdapterFactoryProvider;
    private final Provider2 baseUrlProvider;

    /**
     * The parameter order (baseUrl, httpClient, callAdapterFactory, converterFactory) differs from
     * the field declaration order. Callers must pass providers in this parameter order, because
     * every slot has the same Provider2 type and a swap would only fail at the casts in get().
     */
    public NetModule_ProvideWebRetrofitFactory(NetModule netModule, Provider2 baseUrlProvider, Provider2 httpClientProvider, Provider2 callAdapterFactoryProvider, Provider2 converterFactoryProvider) {
        this.module = netModule;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    public static NetModule_ProvideWebRetrofitFactory create(NetModule netModule, Provider2 baseUrlProvider, Provider2 httpClientProvider, Provider2 callAdapterFactoryProvider, Provider2 converterFactoryProvider) {
        return new NetModule_ProvideWebRetrofitFactory(netModule, baseUrlProvider, httpClientProvider, callAdapterFactoryProvider, converterFactoryProvider);
    }

    /**
     * The module's result goes through G_2.f before it is returned.
     */
    public static Retrofit provideWebRetrofit(NetModule netModule, String baseUrl, OkHttpClient httpClient, CallAdapterFactory callAdapterFactory, ConverterFactory converterFactory) {
        Retrofit provideWebRetrofit = netModule.provideWebRetrofit(baseUrl, httpClient, callAdapterFactory, converterFactory);
        G_2.f(provideWebRetrofit);
        return provideWebRetrofit;
    }

    /**
     * Java evaluates the arguments left to right, so the providers are queried as base URL,
     * client, call adapter, converter on every call. Nothing is cached.
     */
    @Override
    public Retrofit get() {
        return provideWebRetrofit(this.module, (String) this.baseUrlProvider.get(), (OkHttpClient) this.httpClientProvider.get(), (CallAdapterFactory) this.callAdapterFactoryProvider.get(), (ConverterFactory) this.converterFactoryProvider.get());
    }
}
