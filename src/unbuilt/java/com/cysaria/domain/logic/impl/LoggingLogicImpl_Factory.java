package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.v3.database.room.DriveDatabase;
import factory.Factory;
import provider.Provider2;
import analytics.Analytics;

/**
 * Builds LoggingLogicImpl. It resolves the api, the database and analytics on every get().
 */
public final class LoggingLogicImpl_Factory implements Factory {
  private final Provider2 apiProvider;

  private final Provider2 databaseProvider;

  private final Provider2 analyticsProvider;

  public LoggingLogicImpl_Factory(Provider2 apiProvider,
      Provider2 databaseProvider, Provider2 analyticsProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoggingLogicImpl get() {
    // The provider order here must match the constructor order: api, then database, then
    // analytics.
    return newInstance((Drive2Api) apiProvider.get(), (DriveDatabase) databaseProvider.get(),
        (Analytics) analyticsProvider.get());
  }

  public static LoggingLogicImpl_Factory create(Provider2 apiProvider,
      Provider2 databaseProvider, Provider2 analyticsProvider) {
    return new LoggingLogicImpl_Factory(apiProvider, databaseProvider, analyticsProvider);
  }

  /**
   * Static construction path with the same argument order as the constructor.
   */
  public static LoggingLogicImpl newInstance(Drive2Api api, DriveDatabase database,
      Analytics analytics) {
    return new LoggingLogicImpl(api, database, analytics);
  }
}
