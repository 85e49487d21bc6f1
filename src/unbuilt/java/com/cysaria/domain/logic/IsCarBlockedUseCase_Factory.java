package com.cysaria.domain.logic;

import com.cysaria.domain.prefs.UpdatePrefs;

import internal.Factory;

import inject.Provider2;

/**
 * Builds IsCarBlockedUseCase from a provider. The provider is asked again on each get call.
 */
public final class IsCarBlockedUseCase_Factory implements Factory {
  private final Provider2<UpdatePrefs> updatePrefsProvider;

  public IsCarBlockedUseCase_Factory(Provider2<UpdatePrefs> updatePrefsProvider) {
    this.updatePrefsProvider = updatePrefsProvider;
  }

  public static IsCarBlockedUseCase_Factory create(Provider2<UpdatePrefs> updatePrefsProvider) {
    return new IsCarBlockedUseCase_Factory(updatePrefsProvider);
  }

  /**
   * Lets callers build the use case directly, without going through a provider.
   */
  public static IsCarBlockedUseCase newInstance(UpdatePrefs updatePrefs) {
    return new IsCarBlockedUseCase(updatePrefs);
  }

  @Override
  public IsCarBlockedUseCase get() {
    return newInstance(updatePrefsProvider.get());
  }
}
