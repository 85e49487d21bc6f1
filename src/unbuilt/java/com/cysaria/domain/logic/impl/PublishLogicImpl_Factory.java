package com.cysaria.domain.logic.impl;

import android.content.Context;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.prefs.Prefs;
import factory.Factory;
import provider.Provider2;
import analytics.Analytics;

/**
 * Builds PublishLogicImpl from a context, the api, prefs and analytics. Every get() creates a new
 * instance.
 */
public final class PublishLogicImpl_Factory implements Factory {
  private final Provider2 contextProvider;

  private final Provider2 apiProvider;

  private final Provider2 prefsProvider;

  private final Provider2 analyticsProvider;

  public PublishLogicImpl_Factory(Provider2 contextProvider,
      Provider2 apiProvider, Provider2 prefsProvider,
      Provider2 analyticsProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PublishLogicImpl get() {
    // Each provider is resolved once per call. The cast types must match what the providers are
    // bound to.
    return newInstance((Context) contextProvider.get(), (Drive2Api) apiProvider.get(), (Prefs) prefsProvider.get(),
        (Analytics) analyticsProvider.get());
  }

  public static PublishLogicImpl_Factory create(Provider2 contextProvider,
      Provider2 apiProvider, Provider2 prefsProvider,
      Provider2 analyticsProvider) {
    return new PublishLogicImpl_Factory(contextProvider, apiProvider, prefsProvider, analyticsProvider);
  }

  /**
   * The argument order must match the PublishLogicImpl constructor.
   */
  public static PublishLogicImpl newInstance(Context context, Drive2Api api, Prefs prefs,
      Analytics analytics) {
    return new PublishLogicImpl(context, api, prefs, analytics);
  }
}
