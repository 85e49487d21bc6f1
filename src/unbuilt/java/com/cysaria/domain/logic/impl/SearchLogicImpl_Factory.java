/*
 * Builds SearchLogicImpl objects: get() pulls an AppPrefs and an UpdateLogic from the two
 * providers and hands them to newInstance, which calls the constructor directly. create() only
 * stores the providers, and neither provider is called until get().
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.AppPrefs;

import ed.Factory;

import gd.Provider;

public final class SearchLogicImpl_Factory implements Factory<SearchLogicImpl> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  public SearchLogicImpl_Factory(Provider<AppPrefs> appPrefsProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public SearchLogicImpl get() {
    // Providers are queried on every call, AppPrefs first, so each get() returns a newly
    // constructed SearchLogicImpl.
    return newInstance(appPrefsProvider.get(), updateLogicProvider.get());
  }

  public static SearchLogicImpl_Factory create(Provider<AppPrefs> appPrefsProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    return new SearchLogicImpl_Factory(appPrefsProvider, updateLogicProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build an instance without any providers.
   */
  public static SearchLogicImpl newInstance(AppPrefs appPrefs, UpdateLogic updateLogic) {
    return new SearchLogicImpl(appPrefs, updateLogic);
  }
}
