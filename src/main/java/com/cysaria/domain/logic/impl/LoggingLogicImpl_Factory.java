/*
 * Dagger factory for LoggingLogicImpl, combining the API client, the Room DriveDatabase and an
 * Analytics instance. create stores the providers unchanged. Each get asks all three for a value
 * in that order and passes the cast results to newInstance, which can also be called directly to
 * build an instance without providers.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.v3.database.room.DriveDatabase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import analytics.Analytics;

public final class LoggingLogicImpl_Factory implements Factory {
  private final Provider apiProvider;

  private final Provider databaseProvider;

  private final Provider analyticsProvider;

  public LoggingLogicImpl_Factory(Provider apiProvider,
      Provider databaseProvider, Provider analyticsProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoggingLogicImpl get() {
    // A new LoggingLogicImpl is built on every call, so two get calls return two distinct objects.
    return newInstance((Drive2Api) apiProvider.get(), (DriveDatabase) databaseProvider.get(),
        (Analytics) analyticsProvider.get());
  }

  public static LoggingLogicImpl_Factory create(Provider apiProvider,
      Provider databaseProvider, Provider analyticsProvider) {
    return new LoggingLogicImpl_Factory(apiProvider, databaseProvider, analyticsProvider);
  }

  public static LoggingLogicImpl newInstance(Drive2Api api, DriveDatabase database,
      Analytics analytics) {
    return new LoggingLogicImpl(api, database, analytics);
  }
}
