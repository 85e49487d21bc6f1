package com.cysaria.dagger;

import androidx.work.G_2;

import okhttp3.OkHttpClient;

import converter.ConverterFactory;

import retrofit2.Retrofit;

import factory.Factory;

import provider.Provider2;

/**
 * Builds the image Retrofit from a URL, a client and a converter, without a call adapter factory.
 * Which URL and client arrive depends on the bindings.
 */
public final class NetModule_ProvideImageRetrofitFactory implements Factory<Retrofit> {
    private final NetModule module;

    private final Provider2<String> baseUrlProvider;

    private final Provider2<OkHttpClient> httpClientProvider;

    private final Provider2<ConverterFactory> converterFactoryProvider;

    public NetModule_ProvideImageRetrofitFactory(NetModule module,
            Provider2<String> baseUrlProvider, Provider2<OkHttpClient> httpClientProvider,
            Provider2<ConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.httpClientProvider = httpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    /**
     * All three inputs are fetched anew on each call, in argument order.
     */
    @Override
    public Retrofit get() {
        return provideImageRetrofit(module, baseUrlProvider.get(), httpClientProvider.get(), converterFactoryProvider.get());
    }

    public static NetModule_ProvideImageRetrofitFactory create(NetModule module,
                                                               Provider2<String> baseUrlProvider, Provider2<OkHttpClient> httpClientProvider, Provider2<ConverterFactory> converterFactoryProvider) {
        return new NetModule_ProvideImageRetrofitFactory(module, baseUrlProvider, httpClientProvider, converterFactoryProvider);
    }

    /**
     * Delegates to NetModule.provideImageRetrofit and passes the result to G_2.f.
     */
    public static Retrofit provideImageRetrofit(NetModule instance, String baseUrl,
            OkHttpClient httpClient, ConverterFactory converterFactory) {
        Retrofit retrofit = instance.provideImageRetrofit(baseUrl, httpClient, converterFactory);
        G_2.f(retrofit);
        return retrofit;
    }
}
