/*
 * Supplies NotificationPrefs by resolving a Context from contextProvider and passing it to the
 * module's provideNotificationPrefs. get() routes through the static provideInstance to
 * proxyProvideNotificationPrefs. The static methods allow building the value without an instance
 * of this factory.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.cysaria.domain.prefs.NotificationPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationPrefsFactory implements Factory<NotificationPrefs> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNotificationPrefsFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No value is cached, so each call resolves the Context and calls the module method again.
   */
  @Override
  public NotificationPrefs get() {
    return provideInstance(module, contextProvider);
  }

  public static NotificationPrefs provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    return proxyProvideNotificationPrefs(module, contextProvider.get());
  }

  public static AppModule_ProvideNotificationPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideNotificationPrefsFactory(module, contextProvider);
  }

  /**
   * Rejects a null result with a NullPointerException carrying this message, so callers always get
   * a NotificationPrefs.
   */
  public static NotificationPrefs proxyProvideNotificationPrefs(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideNotificationPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
