/*
 * Supplies AppPrefs by resolving a Context from contextProvider and handing it to the module's
 * provideAppPrefs. The instance method get() routes through the static provideInstance and then
 * proxyProvideAppPrefs, so the same path serves callers that hold only the module and provider.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.cysaria.domain.prefs.AppPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppPrefsFactory implements Factory<AppPrefs> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppPrefsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here; each call resolves the Context again and builds a fresh result through
   * the module.
   */
  @Override
  public AppPrefs get() {
    return provideInstance(module, contextProvider);
  }

  public static AppPrefs provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    return proxyProvideAppPrefs(module, contextProvider.get());
  }

  public static AppModule_ProvideAppPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAppPrefsFactory(module, contextProvider);
  }

  /**
   * A null return from the module becomes a NullPointerException carrying this message.
   */
  public static AppPrefs proxyProvideAppPrefs(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
