/*
 * Builds AuthLogicImpl objects for Dagger. create only stores the four providers. Each get call
 * asks every provider for a value, casts the values to the constructor's parameter types, and
 * hands them to newInstance. A provider bound to the wrong type therefore fails with a
 * ClassCastException at the first get, not when the factory is created.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.ApiConfig;
import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.v3.auth.domain.IsAuthorized;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthLogicImpl_Factory implements Factory {
  private final Provider isAuthorizedProvider;

  private final Provider apiProvider;

  private final Provider apiConfigProvider;

  private final Provider apiPrefsProvider;

  public AuthLogicImpl_Factory(Provider isAuthorizedProvider,
      Provider apiProvider, Provider apiConfigProvider,
      Provider apiPrefsProvider) {
    this.isAuthorizedProvider = isAuthorizedProvider;
    this.apiProvider = apiProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.apiPrefsProvider = apiPrefsProvider;
  }

  @Override
  public AuthLogicImpl get() {
    // Providers are read in constructor-argument order on every call. Whether each one returns a
    // shared or a new object is up to that provider, not this factory.
    return newInstance((IsAuthorized) isAuthorizedProvider.get(), (Drive2Api) apiProvider.get(),
        (ApiConfig) apiConfigProvider.get(), (ApiPrefs) apiPrefsProvider.get());
  }

  public static AuthLogicImpl_Factory create(Provider isAuthorizedProvider,
      Provider apiProvider, Provider apiConfigProvider,
      Provider apiPrefsProvider) {
    return new AuthLogicImpl_Factory(isAuthorizedProvider, apiProvider, apiConfigProvider, apiPrefsProvider);
  }

  public static AuthLogicImpl newInstance(IsAuthorized isAuthorized, Drive2Api api,
      ApiConfig apiConfig, ApiPrefs apiPrefs) {
    return new AuthLogicImpl(isAuthorized, api, apiConfig, apiPrefs);
  }
}
