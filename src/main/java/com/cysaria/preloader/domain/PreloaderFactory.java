/*
 * Dagger factory that builds one of two objects from the same pair of providers, one for AppPrefs
 * and one for IsAuthorized, with kind choosing which. Each get() call reads both providers and
 * returns a new instance.
 */
package com.cysaria.preloader.domain;

import com.cysaria.domain.prefs.AppPrefs;
import com.cysaria.v3.auth.domain.IsAuthorized;

import dagger.internal.Factory;
import review.ReviewUseCase;
import app.wiring.ServiceFactory;

public final class PreloaderFactory implements Factory<Object> {
    public final ServiceFactory authProvider;
    // Selects which dependency get() builds.
    public final int kind;
    public final ServiceFactory prefsProvider;

    public PreloaderFactory(ServiceFactory prefsProvider, ServiceFactory authProvider, int kind) {
        this.kind = kind;
        this.prefsProvider = prefsProvider;
        this.authProvider = authProvider;
    }

    @Override
    public final Object get() {
        // Kind 0 builds PagePreloaders; every other value, negatives included, builds
        // ReviewUseCase. A provider that yields the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return new PagePreloaders((AppPrefs) this.prefsProvider.get(), (IsAuthorized) this.authProvider.get());
            default:
                return new ReviewUseCase((AppPrefs) this.prefsProvider.get(), (IsAuthorized) this.authProvider.get());
        }
    }
}
