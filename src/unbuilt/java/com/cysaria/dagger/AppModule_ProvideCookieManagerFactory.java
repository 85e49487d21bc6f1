/*
 * Builds an AppCookieManager from three dependencies: a Context, an OrmDatabase and an EventBus,
 * each resolved from its own provider. get() passes the stored providers to the static
 * provideInstance. That method calls get() on each provider and hands the three values to
 * proxyProvideCookieManager, which calls the module's provideCookieManager. A failure in any
 * provider propagates before the module method runs.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.cysaria.domain.logic.AppCookieManager;
import com.cysaria.v3.database.OrmDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppModule_ProvideCookieManagerFactory implements Factory<AppCookieManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OrmDatabase> databaseProvider;

  private final Provider<EventBus> eventBusProvider;

  public AppModule_ProvideCookieManagerFactory(AppModule module,
      Provider<Context> contextProvider, Provider<OrmDatabase> databaseProvider,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Each call resolves all three providers again and calls the module again, since this factory
   * stores no result.
   */
  @Override
  public AppCookieManager get() {
    return provideInstance(module, contextProvider, databaseProvider, eventBusProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the providers are resolved in the order
   * context, database, then eventBus.
   */
  public static AppCookieManager provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<OrmDatabase> databaseProvider,
      Provider<EventBus> eventBusProvider) {
    return proxyProvideCookieManager(module, contextProvider.get(), databaseProvider.get(), eventBusProvider.get());
  }

  public static AppModule_ProvideCookieManagerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<OrmDatabase> databaseProvider,
      Provider<EventBus> eventBusProvider) {
    return new AppModule_ProvideCookieManagerFactory(module, contextProvider, databaseProvider, eventBusProvider);
  }

  /**
   * Throws NullPointerException with this message if provideCookieManager returns null, so a
   * non-null manager is guaranteed to callers.
   */
  public static AppCookieManager proxyProvideCookieManager(AppModule instance, Context context,
      OrmDatabase database, EventBus eventBus) {
    return Preconditions.checkNotNull(instance.provideCookieManager(context, database, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
