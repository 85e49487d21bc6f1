package com.cysaria.dagger;

import analytics.NativeAnalyticsService;

import android.content.Context;

import androidx.work.G_2;

import factory.Factory;

import provider.Provider;

/**
 * Builds a NativeAnalyticsService from a context; nothing is cached, so each get call creates
 * through the module again.
 */
public final class IntegrationModule_ProvideNativeAnalyticsServiceFactory implements Factory<NativeAnalyticsService> {
  private final IntegrationModule module;

  private final Provider<Context> contextProvider;

  public IntegrationModule_ProvideNativeAnalyticsServiceFactory(IntegrationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static IntegrationModule_ProvideNativeAnalyticsServiceFactory create(IntegrationModule module,
      Provider<Context> contextProvider) {
    return new IntegrationModule_ProvideNativeAnalyticsServiceFactory(module, contextProvider);
  }

  public static NativeAnalyticsService provideNativeAnalyticsService(IntegrationModule module,
      Context context) {
    NativeAnalyticsService instance = module.provideNativeAnalyticsService(context);
    // Every value from the module goes through G_2.f before it is handed out.
    G_2.f(instance);
    return instance;
  }

  @Override
  public NativeAnalyticsService get() {
    // The context provider is resolved on every call rather than once at construction.
    return provideNativeAnalyticsService(module, contextProvider.get());
  }
}
