/*
 * Creates an ApiConverterFactory by giving a Gson instance from gsonProvider to
 * NetModule.provideApiConverterFactory. The get method pulls a Gson on every call and passes it
 * through the static provideApiConverterFactory, which null-checks the module's result.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import api.ApiConverterFactory;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetModule_ProvideApiConverterFactoryFactory implements Factory<ApiConverterFactory> {
  private final NetModule module;

  /**
   * Supplies the Gson the converter factory is built with; the factory holds no Gson itself, so
   * this provider decides at each get call which Gson is used.
   */
  private final Provider<Gson> gsonProvider;

  public NetModule_ProvideApiConverterFactoryFactory(NetModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static NetModule_ProvideApiConverterFactoryFactory create(NetModule module,
      Provider<Gson> gsonProvider) {
    return new NetModule_ProvideApiConverterFactoryFactory(module, gsonProvider);
  }

  public static ApiConverterFactory provideApiConverterFactory(NetModule module, Gson gson) {
    ApiConverterFactory instance = module.provideApiConverterFactory(gson);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public ApiConverterFactory get() {
    return provideApiConverterFactory(module, gsonProvider.get());
  }
}
