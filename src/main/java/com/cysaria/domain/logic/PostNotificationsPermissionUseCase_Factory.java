/*
 * Dagger factory that builds a PostNotificationsPermissionUseCase from providers of AppPrefs and
 * IsAuthorized; create stores both providers and get resolves them.
 */
package com.cysaria.domain.logic;

import com.cysaria.domain.prefs.AppPrefs;
import com.cysaria.v3.auth.domain.IsAuthorized;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class PostNotificationsPermissionUseCase_Factory implements Factory {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<IsAuthorized> isAuthorizedProvider;

  public PostNotificationsPermissionUseCase_Factory(Provider<AppPrefs> appPrefsProvider,
      Provider<IsAuthorized> isAuthorizedProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.isAuthorizedProvider = isAuthorizedProvider;
  }

  public static PostNotificationsPermissionUseCase_Factory create(
      Provider<AppPrefs> appPrefsProvider, Provider<IsAuthorized> isAuthorizedProvider) {
    return new PostNotificationsPermissionUseCase_Factory(appPrefsProvider, isAuthorizedProvider);
  }

  /**
   * Builds the use case directly from ready values, bypassing the providers; get delegates here.
   */
  public static PostNotificationsPermissionUseCase newInstance(AppPrefs appPrefs,
      IsAuthorized isAuthorized) {
    return new PostNotificationsPermissionUseCase(appPrefs, isAuthorized);
  }

  @Override
  public PostNotificationsPermissionUseCase get() {
    // Each call resolves both providers afresh and constructs a new instance, so scoping is left
    // to the providers.
    return newInstance(appPrefsProvider.get(), isAuthorizedProvider.get());
  }
}
