/*
 * Lets the dependency-injection graph build PushUtils, reading the Prefs from an injected provider
 * when each instance is made.
 */
package com.cysaria.android.push;

import com.cysaria.domain.prefs.Prefs;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dependency-injection factory; each get() returns a new PushUtils over the prefs.
 */
public final class PushUtils_Factory implements Factory<PushUtils> {
    private final Provider prefsProvider;

    public PushUtils_Factory(Provider prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    public static PushUtils_Factory create(Provider prefsProvider) {
        return new PushUtils_Factory(prefsProvider);
    }

    /**
     * Builds from a Prefs already at hand, without asking the provider.
     */
    public static PushUtils newInstance(Prefs prefs) {
        return new PushUtils(prefs);
    }

    @Override
    public PushUtils get() {
        // The provider is untyped, so its value is cast to Prefs here.
        return newInstance((Prefs) prefsProvider.get());
    }
}
