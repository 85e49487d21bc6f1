/*
 * Dagger factory for PublishLogicImpl, fed by providers for an Android Context, the API client,
 * Prefs and Analytics. The providers are kept as given and read only inside get, so a binding
 * problem appears on the first get rather than at create. newInstance is the plain constructor
 * call that get delegates to.
 */
package com.cysaria.domain.logic.impl;

import android.content.Context;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.prefs.Prefs;
import dagger.internal.Factory;
import dagger.internal.Provider;
import analytics.Analytics;

public final class PublishLogicImpl_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider apiProvider;

  private final Provider prefsProvider;

  private final Provider analyticsProvider;

  public PublishLogicImpl_Factory(Provider contextProvider,
      Provider apiProvider, Provider prefsProvider,
      Provider analyticsProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PublishLogicImpl get() {
    // Order matters: each provider's value is cast to the parameter in the same position, so
    // swapping providers in create fails at runtime with a ClassCastException.
    return newInstance((Context) contextProvider.get(), (Drive2Api) apiProvider.get(), (Prefs) prefsProvider.get(),
        (Analytics) analyticsProvider.get());
  }

  public static PublishLogicImpl_Factory create(Provider contextProvider,
      Provider apiProvider, Provider prefsProvider,
      Provider analyticsProvider) {
    return new PublishLogicImpl_Factory(contextProvider, apiProvider, prefsProvider, analyticsProvider);
  }

  public static PublishLogicImpl newInstance(Context context, Drive2Api api, Prefs prefs,
      Analytics analytics) {
    return new PublishLogicImpl(context, api, prefs, analytics);
  }
}
