/*
 * Dagger factory that builds a new ApiPrefsImpl on every get call from the Context its provider
 * yields; newInstance skips the provider when a Context is already at hand.
 */
package com.cysaria.domain.prefs.impl;

import android.content.Context;

public final class ApiPrefsImpl_Factory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public ApiPrefsImpl_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ApiPrefsImpl_Factory create(javax.inject.Provider contextProvider) {
        return new ApiPrefsImpl_Factory(contextProvider);
    }

    public static ApiPrefsImpl newInstance(Context context) {
        return new ApiPrefsImpl(context);
    }

    @Override
    public ApiPrefsImpl get() {
        // The provider is untyped, so this cast fails with ClassCastException at call time if it
        // yields something other than a Context.
        return newInstance((Context) contextProvider.get());
    }
}
