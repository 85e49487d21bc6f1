/*
 * Dagger factory that turns a Context provider into PrefsImpl objects, building a new one each
 * time get is called; newInstance is the direct path when a Context is already known.
 */
package com.cysaria.domain.prefs.impl;

import android.content.Context;

public final class PrefsImpl_Factory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public PrefsImpl_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PrefsImpl_Factory create(javax.inject.Provider contextProvider) {
        return new PrefsImpl_Factory(contextProvider);
    }

    public static PrefsImpl newInstance(Context context) {
        return new PrefsImpl(context);
    }

    @Override
    public PrefsImpl get() {
        // The untyped provider means this cast is only checked when get runs.
        return newInstance((Context) contextProvider.get());
    }
}
