/*
 * Builds a RemotePrefsImpl on each get call from a Context and a RemoteConfigSource taken from two
 * stored providers. create and the constructor only store the providers; no value is read until
 * get runs.
 */
package com.cysaria.domain.prefs.impl;

import android.content.Context;

import config.RemoteConfigSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemotePrefsImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider remoteConfigProvider;

    public RemotePrefsImpl_Factory(Provider contextProvider, Provider remoteConfigProvider) {
        this.contextProvider = contextProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static RemotePrefsImpl_Factory create(Provider contextProvider, Provider remoteConfigProvider) {
        return new RemotePrefsImpl_Factory(contextProvider, remoteConfigProvider);
    }

    /**
     * Static, so callers that already hold both values can construct the preferences without the
     * providers.
     */
    public static RemotePrefsImpl newInstance(Context context, RemoteConfigSource remoteConfig) {
        return new RemotePrefsImpl(context, remoteConfig);
    }

    @Override
    public RemotePrefsImpl get() {
        // Both raw providers yield Object; each cast must match, or get throws ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (RemoteConfigSource) this.remoteConfigProvider.get());
    }
}
