/*
 * Dagger factory for UpdateLogicImpl, whose two dependencies are UpdatePrefs and
 * CarOfTheDayUseCase. create wraps the two providers. get pulls one value from each, casts them,
 * and builds a new instance through newInstance on every call.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.prefs.UpdatePrefs;
import com.cysaria.widget.CarOfTheDayUseCase;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateLogicImpl_Factory implements Factory {
  private final Provider updatePrefsProvider;

  private final Provider carOfTheDayProvider;

  public UpdateLogicImpl_Factory(Provider updatePrefsProvider,
      Provider carOfTheDayProvider) {
    this.updatePrefsProvider = updatePrefsProvider;
    this.carOfTheDayProvider = carOfTheDayProvider;
  }

  @Override
  public UpdateLogicImpl get() {
    // Nothing is cached here, so two get calls give two distinct UpdateLogicImpl objects.
    return newInstance((UpdatePrefs) updatePrefsProvider.get(), (CarOfTheDayUseCase) carOfTheDayProvider.get());
  }

  public static UpdateLogicImpl_Factory create(Provider updatePrefsProvider,
      Provider carOfTheDayProvider) {
    return new UpdateLogicImpl_Factory(updatePrefsProvider, carOfTheDayProvider);
  }

  public static UpdateLogicImpl newInstance(UpdatePrefs updatePrefs,
      CarOfTheDayUseCase carOfTheDay) {
    return new UpdateLogicImpl(updatePrefs, carOfTheDay);
  }
}
