/*
 * Dagger factory for RemotePrefs, which needs two inputs: a Context and a RemoteConfig. get asks
 * each provider once and passes both results to newInstance, which builds a new RemotePrefs on
 * every call.
 */
package com.cysaria.domain.prefs.impl;

import android.content.Context;

import com.cysaria.android.integration.RemoteConfig;

public final class RemotePrefs_Factory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider remoteConfigProvider;

    public RemotePrefs_Factory(javax.inject.Provider contextProvider, javax.inject.Provider remoteConfigProvider) {
        this.contextProvider = contextProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static RemotePrefs_Factory create(javax.inject.Provider contextProvider, javax.inject.Provider remoteConfigProvider) {
        return new RemotePrefs_Factory(contextProvider, remoteConfigProvider);
    }

    public static RemotePrefs newInstance(Context context, RemoteConfig remoteConfig) {
        return new RemotePrefs(context, remoteConfig);
    }

    @Override
    public RemotePrefs get() {
        // The arguments must keep this order, Context first and RemoteConfig second, to match the
        // RemotePrefs constructor. Both providers are untyped, so a wrong binding only shows up
        // here as a ClassCastException.
        return newInstance((Context) contextProvider.get(), (RemoteConfig) remoteConfigProvider.get());
    }
}
