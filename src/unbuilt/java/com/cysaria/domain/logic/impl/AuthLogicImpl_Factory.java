package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.ApiConfig;
import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.v3.auth.domain.IsAuthorized;
import factory.Factory;
import provider.Provider2;

/**
 * Builds AuthLogicImpl from four providers. Each get() pulls every dependency anew from its
 * provider, so the providers decide scoping and sharing.
 */
public final class AuthLogicImpl_Factory implements Factory {
  private final Provider2 isAuthorizedProvider;

  private final Provider2 apiProvider;

  private final Provider2 apiConfigProvider;

  private final Provider2 apiPrefsProvider;

  public AuthLogicImpl_Factory(Provider2 isAuthorizedProvider,
      Provider2 apiProvider, Provider2 apiConfigProvider,
      Provider2 apiPrefsProvider) {
    this.isAuthorizedProvider = isAuthorizedProvider;
    this.apiProvider = apiProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.apiPrefsProvider = apiPrefsProvider;
  }

  @Override
  public AuthLogicImpl get() {
    // The casts assume each provider yields the type its name suggests. A provider bound to the
    // wrong type fails here with ClassCastException, not at wiring time.
    return newInstance((IsAuthorized) isAuthorizedProvider.get(), (Drive2Api) apiProvider.get(),
        (ApiConfig) apiConfigProvider.get(), (ApiPrefs) apiPrefsProvider.get());
  }

  public static AuthLogicImpl_Factory create(Provider2 isAuthorizedProvider,
      Provider2 apiProvider, Provider2 apiConfigProvider,
      Provider2 apiPrefsProvider) {
    return new AuthLogicImpl_Factory(isAuthorizedProvider, apiProvider, apiConfigProvider, apiPrefsProvider);
  }

  /**
   * Direct construction path that skips providers. The argument order must match the AuthLogicImpl
   * constructor.
   */
  public static AuthLogicImpl newInstance(IsAuthorized isAuthorized, Drive2Api api,
      ApiConfig apiConfig, ApiPrefs apiPrefs) {
    return new AuthLogicImpl(isAuthorized, api, apiConfig, apiPrefs);
  }
}
