/*
 * Supplies a VkService from NetModule.provideVkApi, which takes only a converter factory. get
 * calls provideInstance, which reads the converter-factory provider once and passes the result to
 * proxyProvideVkApi. That method invokes the module and refuses a null result. Each get produces
 * whatever the module returns anew.
 */
package com.cysaria.dagger;

import com.cysaria.domain.api.retrofit.VkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class NetModule_ProvideVkApiFactory implements Factory<VkService> {
  private final Provider<Converter.Factory> converterFactoryProvider;
  private final NetModule module;

  public NetModule_ProvideVkApiFactory(NetModule module, Provider<Converter.Factory> converterFactoryProvider) {
    super();
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public VkService get() {
    return NetModule_ProvideVkApiFactory.provideInstance(this.module, this.converterFactoryProvider);
  }

  /**
   * One converter factory is fetched per call. No OkHttpClient is involved in this binding.
   */
  public static VkService provideInstance(NetModule module, Provider<Converter.Factory> converterFactoryProvider) {
    return NetModule_ProvideVkApiFactory.proxyProvideVkApi(module, converterFactoryProvider.get());
  }

  public static NetModule_ProvideVkApiFactory create(NetModule module, Provider<Converter.Factory> converterFactoryProvider) {
    return new NetModule_ProvideVkApiFactory(module, converterFactoryProvider);
  }

  /**
   * The module's result is null-checked, and a null fails with the message below.
   */
  public static VkService proxyProvideVkApi(NetModule module, Converter.Factory converterFactory) {
    return Preconditions.checkNotNull(module.provideVkApi(converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
