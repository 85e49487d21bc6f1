/*
 * Builds an AnalyticsManager by handing a Context and a NativeAnalyticsService to
 * IntegrationModule.provideAnalyticsManager. The get method resolves both inputs from the stored
 * providers on every call and routes them through the static provideAnalyticsManager, which
 * rejects a null result. Nothing is cached here, so each request reaches the module again.
 */
package com.cysaria.dagger;

import analytics.NativeAnalyticsService;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.cysaria.android.integration.AnalyticsManager;

import javax.inject.Provider;

public final class IntegrationModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  /**
   * The module whose provideAnalyticsManager does the construction; it is reused by every get
   * call.
   */
  private final IntegrationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NativeAnalyticsService> nativeAnalyticsServiceProvider;

  public IntegrationModule_ProvideAnalyticsManagerFactory(IntegrationModule module,
      Provider<Context> contextProvider,
      Provider<NativeAnalyticsService> nativeAnalyticsServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.nativeAnalyticsServiceProvider = nativeAnalyticsServiceProvider;
  }

  public static IntegrationModule_ProvideAnalyticsManagerFactory create(
      IntegrationModule module, Provider<Context> contextProvider,
      Provider<NativeAnalyticsService> nativeAnalyticsServiceProvider) {
    return new IntegrationModule_ProvideAnalyticsManagerFactory(module, contextProvider, nativeAnalyticsServiceProvider);
  }

  /**
   * Static, so callers already holding a Context and a NativeAnalyticsService can build the
   * manager without a factory instance.
   */
  public static AnalyticsManager provideAnalyticsManager(IntegrationModule module, Context context,
      NativeAnalyticsService nativeAnalyticsService) {
    AnalyticsManager instance = module.provideAnalyticsManager(context, nativeAnalyticsService);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public AnalyticsManager get() {
    // Java evaluates arguments left to right, so contextProvider is queried before
    // nativeAnalyticsServiceProvider.
    return provideAnalyticsManager(module, contextProvider.get(), nativeAnalyticsServiceProvider.get());
  }
}
