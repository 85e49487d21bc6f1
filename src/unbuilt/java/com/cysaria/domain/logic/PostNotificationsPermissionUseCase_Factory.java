package com.cysaria.domain.logic;

import com.cysaria.domain.prefs.AppPrefs;
import com.cysaria.v3.auth.domain.IsAuthorized;

import internal.Factory;

import inject.Provider2;

/**
 * Builds PostNotificationsPermissionUseCase from two providers.
 */
public final class PostNotificationsPermissionUseCase_Factory implements Factory {
  private final Provider2<AppPrefs> appPrefsProvider;

  private final Provider2<IsAuthorized> isAuthorizedProvider;

  public PostNotificationsPermissionUseCase_Factory(Provider2<AppPrefs> appPrefsProvider,
      Provider2<IsAuthorized> isAuthorizedProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.isAuthorizedProvider = isAuthorizedProvider;
  }

  public static PostNotificationsPermissionUseCase_Factory create(
      Provider2<AppPrefs> appPrefsProvider, Provider2<IsAuthorized> isAuthorizedProvider) {
    return new PostNotificationsPermissionUseCase_Factory(appPrefsProvider, isAuthorizedProvider);
  }

  /**
   * Arguments are passed in constructor order, with app prefs first and then the authorization
   * check.
   */
  public static PostNotificationsPermissionUseCase newInstance(AppPrefs appPrefs,
      IsAuthorized isAuthorized) {
    return new PostNotificationsPermissionUseCase(appPrefs, isAuthorized);
  }

  @Override
  public PostNotificationsPermissionUseCase get() {
    // Each call to get fetches fresh values from both providers, so instances are not cached here.
    return newInstance(appPrefsProvider.get(), isAuthorizedProvider.get());
  }
}
