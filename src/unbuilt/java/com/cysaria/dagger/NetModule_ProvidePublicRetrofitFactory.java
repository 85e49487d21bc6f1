/*
 * Supplies a Retrofit built by NetModule.providePublicRetrofit from a base URL, an OkHttpClient
 * and a converter factory. get delegates to provideInstance, which draws one value from each of
 * the three providers. It then hands them to proxyProvidePublicRetrofit, which calls the module
 * and rejects a null result. Nothing is cached, so each get asks the providers and the module
 * again.
 */
package com.cysaria.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetModule_ProvidePublicRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Converter.Factory> converterFactoryProvider;
  private final NetModule module;
  private final Provider<String> baseUrlProvider;

  public NetModule_ProvidePublicRetrofitFactory(NetModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider) {
    super();
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return NetModule_ProvidePublicRetrofitFactory.provideInstance(this.module, this.baseUrlProvider, this.clientProvider, this.converterFactoryProvider);
  }

  /**
   * Reads baseUrlProvider, then clientProvider, then converterFactoryProvider. Each provider is
   * read exactly once per call.
   */
  public static Retrofit provideInstance(NetModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider) {
    return NetModule_ProvidePublicRetrofitFactory.proxyProvidePublicRetrofit(module, baseUrlProvider.get(), clientProvider.get(), converterFactoryProvider.get());
  }

  /**
   * Same as calling the constructor. It lets callers wire the factory without touching the
   * constructor directly.
   */
  public static NetModule_ProvidePublicRetrofitFactory create(NetModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider) {
    return new NetModule_ProvidePublicRetrofitFactory(module, baseUrlProvider, clientProvider, converterFactoryProvider);
  }

  /**
   * A null return from providePublicRetrofit becomes a NullPointerException carrying the given
   * message, so callers never receive null.
   */
  public static Retrofit proxyProvidePublicRetrofit(NetModule module, String baseUrl, OkHttpClient client, Converter.Factory converterFactory) {
    return Preconditions.checkNotNull(module.providePublicRetrofit(baseUrl, client, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
