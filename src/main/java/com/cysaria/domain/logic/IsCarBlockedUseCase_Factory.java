/*
 * Dagger factory that builds an IsCarBlockedUseCase from an UpdatePrefs provider; create wraps the
 * provider and get resolves it.
 */
package com.cysaria.domain.logic;

import com.cysaria.domain.prefs.UpdatePrefs;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class IsCarBlockedUseCase_Factory implements Factory {
  private final Provider<UpdatePrefs> updatePrefsProvider;

  public IsCarBlockedUseCase_Factory(Provider<UpdatePrefs> updatePrefsProvider) {
    this.updatePrefsProvider = updatePrefsProvider;
  }

  public static IsCarBlockedUseCase_Factory create(Provider<UpdatePrefs> updatePrefsProvider) {
    return new IsCarBlockedUseCase_Factory(updatePrefsProvider);
  }

  public static IsCarBlockedUseCase newInstance(UpdatePrefs updatePrefs) {
    return new IsCarBlockedUseCase(updatePrefs);
  }

  @Override
  public IsCarBlockedUseCase get() {
    // Every call asks the provider again and returns a new use case; nothing is cached at this
    // level.
    return newInstance(updatePrefsProvider.get());
  }
}
