/*
 * Dagger factory that makes a fresh AppPrefsImpl on each get call, taking the Context from its
 * provider; create wires the provider and newInstance takes a Context directly.
 */
package com.cysaria.domain.prefs.impl;

import android.content.Context;

public final class AppPrefsImpl_Factory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public AppPrefsImpl_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppPrefsImpl_Factory create(javax.inject.Provider contextProvider) {
        return new AppPrefsImpl_Factory(contextProvider);
    }

    public static AppPrefsImpl newInstance(Context context) {
        return new AppPrefsImpl(context);
    }

    @Override
    public AppPrefsImpl get() {
        // The cast is checked only here, because the provider is not typed; a wrongly bound
        // provider fails on the first get.
        return newInstance((Context) contextProvider.get());
    }
}
