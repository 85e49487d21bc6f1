/*
 * Dagger factory that builds a new UpdatePrefsImpl on each get call from the provider's Context.
 * It keeps no instance between calls; newInstance lets a caller pass a Context directly.
 */
package com.cysaria.domain.prefs.impl;

import android.content.Context;

public final class UpdatePrefsImpl_Factory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public UpdatePrefsImpl_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UpdatePrefsImpl_Factory create(javax.inject.Provider contextProvider) {
        return new UpdatePrefsImpl_Factory(contextProvider);
    }

    public static UpdatePrefsImpl newInstance(Context context) {
        return new UpdatePrefsImpl(context);
    }

    @Override
    public UpdatePrefsImpl get() {
        // The provider has no type parameter, so the cast to Context is checked only at runtime.
        return newInstance((Context) contextProvider.get());
    }
}
