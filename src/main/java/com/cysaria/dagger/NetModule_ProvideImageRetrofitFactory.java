/*
 * Supplies a Retrofit from NetModule.provideImageRetrofit, built from a base URL string, an
 * OkHttpClient and an ApiConverterFactory, with no call adapter factory among its inputs. The
 * constructor, or create, keeps one Provider per input. get pulls the values and calls the static
 * provideImageRetrofit, which throws on a null result. Its constructor takes the same provider
 * types as the Drive2 Retrofit factory, so which string and client it receives depends entirely on
 * the Providers passed in.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import api.ApiConverterFactory;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideImageRetrofitFactory implements Factory<Retrofit> {
    private final NetModule module;

    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<ApiConverterFactory> converterFactoryProvider;

    public NetModule_ProvideImageRetrofitFactory(NetModule module,
            Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider,
            Provider<ApiConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments are evaluated left to right: URL, then client, then converter. An exception in
        // one stops the rest and the module call.
        return provideImageRetrofit(module, baseUrlProvider.get(), httpClientProvider.get(), converterFactoryProvider.get());
    }

    public static NetModule_ProvideImageRetrofitFactory create(NetModule module,
                                                               Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider, Provider<ApiConverterFactory> converterFactoryProvider) {
        return new NetModule_ProvideImageRetrofitFactory(module, baseUrlProvider, httpClientProvider, converterFactoryProvider);
    }

    /**
     * Delegates to NetModule.provideImageRetrofit and passes the result to Preconditions.checkNotNullFromProvides.
     */
    public static Retrofit provideImageRetrofit(NetModule instance, String baseUrl,
            OkHttpClient httpClient, ApiConverterFactory converterFactory) {
        Retrofit retrofit = instance.provideImageRetrofit(baseUrl, httpClient, converterFactory);
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
