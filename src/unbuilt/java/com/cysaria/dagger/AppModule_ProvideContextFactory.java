/*
 * Supplies a Context by passing the Drive2App from appProvider to the module's provideContext.
 * get() delegates to the static provideInstance, which resolves the provider and calls
 * proxyProvideContext.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.cysaria.Drive2App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Drive2App> appProvider;

  public AppModule_ProvideContextFactory(AppModule module, Provider<Drive2App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * Each call resolves the provider and calls the module anew; this class holds no cached Context.
   */
  @Override
  public Context get() {
    return provideInstance(module, appProvider);
  }

  public static Context provideInstance(AppModule module, Provider<Drive2App> appProvider) {
    return proxyProvideContext(module, appProvider.get());
  }

  public static AppModule_ProvideContextFactory create(AppModule module,
      Provider<Drive2App> appProvider) {
    return new AppModule_ProvideContextFactory(module, appProvider);
  }

  /**
   * Throws NullPointerException with this message if provideContext returns null.
   */
  public static Context proxyProvideContext(AppModule instance, Drive2App app) {
    return Preconditions.checkNotNull(instance.provideContext(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
