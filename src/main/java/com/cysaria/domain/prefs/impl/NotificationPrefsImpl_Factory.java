/*
 * Dagger factory that builds NotificationPrefsImpl objects: get asks the context provider for a
 * Context and passes it to newInstance. It creates a new object on every call and caches nothing.
 */
package com.cysaria.domain.prefs.impl;

import android.content.Context;

public final class NotificationPrefsImpl_Factory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public NotificationPrefsImpl_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NotificationPrefsImpl_Factory create(javax.inject.Provider contextProvider) {
        return new NotificationPrefsImpl_Factory(contextProvider);
    }

    public static NotificationPrefsImpl newInstance(Context context) {
        return new NotificationPrefsImpl(context);
    }

    @Override
    public NotificationPrefsImpl get() {
        // This is a raw provider, so the Context cast is only checked at runtime, when get is
        // called.
        return newInstance((Context) contextProvider.get());
    }
}
