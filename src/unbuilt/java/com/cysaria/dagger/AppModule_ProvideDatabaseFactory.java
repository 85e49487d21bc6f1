/*
 * Supplies a DriveDatabase by resolving an Application from appProvider and passing it to the
 * module's provideDatabase. get() delegates to the static provideInstance, which calls
 * proxyProvideDatabase. The static forms need only the module and the provider.
 */
package com.cysaria.dagger;

import android.app.Application;

import com.cysaria.v3.database.room.DriveDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseFactory implements Factory<DriveDatabase> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideDatabaseFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * This factory caches nothing, so every call reaches provideDatabase again with a freshly
   * resolved Application.
   */
  @Override
  public DriveDatabase get() {
    return provideInstance(module, appProvider);
  }

  public static DriveDatabase provideInstance(AppModule module,
      Provider<Application> appProvider) {
    return proxyProvideDatabase(module, appProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideDatabaseFactory(module, appProvider);
  }

  /**
   * Throws NullPointerException with this message if provideDatabase returns null.
   */
  public static DriveDatabase proxyProvideDatabase(AppModule instance, Application app) {
    return Preconditions.checkNotNull(instance.provideDatabase(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
