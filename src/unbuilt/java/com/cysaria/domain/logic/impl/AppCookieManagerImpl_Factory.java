/*
 * A Dagger Factory that builds AppCookieManagerImpl from four providers: a Context, the ORM
 * database, an EventBus and a logging flag. create wraps the providers. get resolves every
 * provider on each call and constructs a new instance. newAppCookieManagerImpl builds one directly
 * from values the caller already holds. Nothing is cached here, so any reuse of instances is up to
 * whoever holds the factory.
 */
package com.cysaria.domain.logic.impl;

import android.content.Context;

import com.cysaria.v3.database.OrmDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppCookieManagerImpl_Factory implements Factory<AppCookieManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<OrmDatabase> databaseProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Boolean> loggingProvider;

  public AppCookieManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<OrmDatabase> databaseProvider, Provider<EventBus> eventBusProvider,
      Provider<Boolean> loggingProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.eventBusProvider = eventBusProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public AppCookieManagerImpl get() {
    // Each call asks all four providers again and returns a new object.
    return provideInstance(contextProvider, databaseProvider, eventBusProvider, loggingProvider);
  }

  public static AppCookieManagerImpl provideInstance(Provider<Context> contextProvider,
      Provider<OrmDatabase> databaseProvider, Provider<EventBus> eventBusProvider,
      Provider<Boolean> loggingProvider) {
    // Arguments follow the constructor's order. loggingProvider.get() is unboxed, so a null
    // Boolean from that provider throws NullPointerException.
    return new AppCookieManagerImpl(contextProvider.get(), databaseProvider.get(), eventBusProvider.get(), loggingProvider.get());
  }

  public static AppCookieManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<OrmDatabase> databaseProvider, Provider<EventBus> eventBusProvider,
      Provider<Boolean> loggingProvider) {
    return new AppCookieManagerImpl_Factory(contextProvider, databaseProvider, eventBusProvider, loggingProvider);
  }

  /**
   * Skips the providers entirely, for callers that already have the dependencies.
   */
  public static AppCookieManagerImpl newAppCookieManagerImpl(Context context,
      OrmDatabase database, EventBus eventBus, boolean logging) {
    return new AppCookieManagerImpl(context, database, eventBus, logging);
  }
}
