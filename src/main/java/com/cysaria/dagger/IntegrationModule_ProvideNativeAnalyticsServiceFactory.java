/*
 * Produces a NativeAnalyticsService from IntegrationModule using a Context taken from the injected
 * provider. The get method fetches the Context anew on each call and forwards it to the static
 * provideNativeAnalyticsService, which applies the null check.
 */
package com.cysaria.dagger;

import analytics.NativeAnalyticsService;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegrationModule_ProvideNativeAnalyticsServiceFactory implements Factory<NativeAnalyticsService> {
  private final IntegrationModule module;

  /**
   * Queried once per get call; the factory keeps no Context of its own.
   */
  private final Provider<Context> contextProvider;

  public IntegrationModule_ProvideNativeAnalyticsServiceFactory(IntegrationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static IntegrationModule_ProvideNativeAnalyticsServiceFactory create(IntegrationModule module,
      Provider<Context> contextProvider) {
    // Static counterpart of the constructor, taking the same two arguments.
    return new IntegrationModule_ProvideNativeAnalyticsServiceFactory(module, contextProvider);
  }

  /**
   * Usable directly when a Context is already at hand, bypassing the provider.
   */
  public static NativeAnalyticsService provideNativeAnalyticsService(IntegrationModule module,
      Context context) {
    NativeAnalyticsService instance = module.provideNativeAnalyticsService(context);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public NativeAnalyticsService get() {
    return provideNativeAnalyticsService(module, contextProvider.get());
  }
}
