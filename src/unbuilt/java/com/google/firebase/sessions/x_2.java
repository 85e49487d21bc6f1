/*
 * Builds a new m_2 on each get() by pulling one value from each of four providers and passing
 * them, cast, to its constructor. The providers are only read when get() is called, not when the
 * factory is constructed.
 */
package com.google.firebase.sessions;

import app.AppInstance;
import com.google.firebase.sessions.settings.h_2;
import coroutine.Context;
import inject.Factory;
import inject.Provider;

public final class x_2 implements Factory {
    public final Provider firebaseAppProvider;
    public final Provider installationsProvider;
    public final Provider settingsProvider;
    public final Provider subscriberProvider;

    /**
     * The parameter order (app, settings, installations, subscriber) differs from the field order.
     * The third provider must yield a coroutine Context despite its name.
     */
    public x_2(Provider firebaseAppProvider, Provider settingsProvider, Provider installationsProvider, Provider subscriberProvider) {
        this.firebaseAppProvider = firebaseAppProvider;
        this.settingsProvider = settingsProvider;
        this.installationsProvider = installationsProvider;
        this.subscriberProvider = subscriberProvider;
    }

    @Override
    public final Object get() {
        // A provider that yields the wrong type fails here with ClassCastException.
        return new m_2((AppInstance) this.firebaseAppProvider.get(), (h_2) this.settingsProvider.get(), (Context) this.installationsProvider.get(), (V_2) this.subscriberProvider.get());
    }
}
