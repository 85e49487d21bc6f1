/*
 * Dagger factory that builds the logic object from three providers: the API client, the Room
 * DriveDatabase and AppPrefs. create and the constructor only store the providers, so nothing is
 * fetched until get. get reads each provider once per call, casts the values and delegates to
 * newInstance.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.prefs.AppPrefs;
import com.cysaria.v3.database.room.DriveDatabase;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Drive2LogicImpl_Factory implements Factory {
  private final Provider apiProvider;

  private final Provider databaseProvider;

  private final Provider appPrefsProvider;

  public Drive2LogicImpl_Factory(Provider apiProvider,
      Provider databaseProvider, Provider appPrefsProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public Drive2LogicImpl get() {
    // The casts throw ClassCastException if a provider supplies some other type. Every call builds
    // a new instance.
    return newInstance((Drive2Api) apiProvider.get(), (DriveDatabase) databaseProvider.get(),
        (AppPrefs) appPrefsProvider.get());
  }

  public static Drive2LogicImpl_Factory create(Provider apiProvider,
      Provider databaseProvider, Provider appPrefsProvider) {
    return new Drive2LogicImpl_Factory(apiProvider, databaseProvider, appPrefsProvider);
  }

  public static Drive2LogicImpl newInstance(Drive2Api api, DriveDatabase database,
      AppPrefs appPrefs) {
    return new Drive2LogicImpl(api, database, appPrefs);
  }
}
