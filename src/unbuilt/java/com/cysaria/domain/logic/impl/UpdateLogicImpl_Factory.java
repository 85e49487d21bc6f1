package com.cysaria.domain.logic.impl;

import com.cysaria.domain.prefs.UpdatePrefs;
import com.cysaria.widget.CarOfTheDayUseCase;
import factory.Factory;
import provider.Provider2;

/**
 * Builds UpdateLogicImpl from the update prefs and the car-of-the-day use case.
 */
public final class UpdateLogicImpl_Factory implements Factory {
  private final Provider2 updatePrefsProvider;

  private final Provider2 carOfTheDayProvider;

  public UpdateLogicImpl_Factory(Provider2 updatePrefsProvider,
      Provider2 carOfTheDayProvider) {
    this.updatePrefsProvider = updatePrefsProvider;
    this.carOfTheDayProvider = carOfTheDayProvider;
  }

  @Override
  public UpdateLogicImpl get() {
    // Both dependencies are resolved on each get(), so no instance is cached here.
    return newInstance((UpdatePrefs) updatePrefsProvider.get(), (CarOfTheDayUseCase) carOfTheDayProvider.get());
  }

  public static UpdateLogicImpl_Factory create(Provider2 updatePrefsProvider,
      Provider2 carOfTheDayProvider) {
    return new UpdateLogicImpl_Factory(updatePrefsProvider, carOfTheDayProvider);
  }

  /**
   * Construction path that bypasses the providers.
   */
  public static UpdateLogicImpl newInstance(UpdatePrefs updatePrefs,
      CarOfTheDayUseCase carOfTheDay) {
    return new UpdateLogicImpl(updatePrefs, carOfTheDay);
  }
}
