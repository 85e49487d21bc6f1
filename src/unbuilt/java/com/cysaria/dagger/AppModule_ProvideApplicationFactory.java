/*
 * Supplies an Application by passing the Drive2App from appProvider to the module's
 * provideApplication. get() goes through provideInstance to proxyProvideApplication, and each step
 * adds no logic beyond resolving the provider.
 */
package com.cysaria.dagger;

import android.app.Application;

import com.cysaria.Drive2App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<Drive2App> appProvider;

  public AppModule_ProvideApplicationFactory(AppModule module, Provider<Drive2App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * Each call resolves appProvider and calls the module again, because this factory keeps no
   * instance.
   */
  @Override
  public Application get() {
    return provideInstance(module, appProvider);
  }

  public static Application provideInstance(AppModule module, Provider<Drive2App> appProvider) {
    return proxyProvideApplication(module, appProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module,
      Provider<Drive2App> appProvider) {
    return new AppModule_ProvideApplicationFactory(module, appProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException carrying this message, so an
   * Application is always returned.
   */
  public static Application proxyProvideApplication(AppModule instance, Drive2App app) {
    return Preconditions.checkNotNull(instance.provideApplication(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
