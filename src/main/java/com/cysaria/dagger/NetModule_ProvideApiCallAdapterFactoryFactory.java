/*
 * Obtains an ApiCallAdapterFactory from NetModule, which takes no arguments. The get method
 * delegates to the static provideApiCallAdapterFactory, so every request reaches the module and
 * passes through the null check.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import api.ApiCallAdapterFactory;

import dagger.internal.Factory;

public final class NetModule_ProvideApiCallAdapterFactoryFactory implements Factory<ApiCallAdapterFactory> {
  /**
   * The sole dependency, fixed at construction and reused by every call.
   */
  private final NetModule module;

  public NetModule_ProvideApiCallAdapterFactoryFactory(NetModule module) {
    this.module = module;
  }

  /**
   * Static counterpart to the constructor, taking the same single module.
   */
  public static NetModule_ProvideApiCallAdapterFactoryFactory create(NetModule module) {
    return new NetModule_ProvideApiCallAdapterFactoryFactory(module);
  }

  public static ApiCallAdapterFactory provideApiCallAdapterFactory(NetModule module) {
    ApiCallAdapterFactory instance = module.provideApiCallAdapterFactory();
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public ApiCallAdapterFactory get() {
    return provideApiCallAdapterFactory(module);
  }
}
