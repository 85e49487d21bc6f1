/*
 * Supplies ApiPrefs by resolving an Application from appProvider and passing it to the module's
 * provideApiPrefs. get() delegates to the static provideInstance, which calls
 * proxyProvideApiPrefs. The static methods let callers build the value without constructing a
 * factory.
 */
package com.cysaria.dagger;

import android.app.Application;

import com.cysaria.domain.prefs.ApiPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiPrefsFactory implements Factory<ApiPrefs> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideApiPrefsFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * The factory caches nothing, so each call asks appProvider again and calls the module method
   * again.
   */
  @Override
  public ApiPrefs get() {
    return provideInstance(module, appProvider);
  }

  public static ApiPrefs provideInstance(AppModule module, Provider<Application> appProvider) {
    return proxyProvideApiPrefs(module, appProvider.get());
  }

  public static AppModule_ProvideApiPrefsFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideApiPrefsFactory(module, appProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null, so callers never
   * receive a null ApiPrefs.
   */
  public static ApiPrefs proxyProvideApiPrefs(AppModule instance, Application app) {
    return Preconditions.checkNotNull(instance.provideApiPrefs(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
