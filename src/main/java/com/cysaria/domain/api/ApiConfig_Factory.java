/*
 * Builds an ApiConfig for a Dagger graph by resolving a NetworkConfig from the stored provider and
 * passing it to the ApiConfig constructor. newInstance calls the constructor directly, so there is
 * no separate null check.
 */
package com.cysaria.domain.api;

import app.network.NetworkConfig;

import dagger.internal.Factory;

import dagger.internal.Provider;

/**
 * Creates ApiConfig from the app's network config (the graph's client info).
 */
public final class ApiConfig_Factory implements Factory {
    private final Provider appConfigProvider;

    public ApiConfig_Factory(Provider appConfigProvider) {
        this.appConfigProvider = appConfigProvider;
    }

    public static ApiConfig_Factory create(Provider appConfigProvider) {
        return new ApiConfig_Factory(appConfigProvider);
    }

    public static ApiConfig newInstance(NetworkConfig appConfig) {
        return new ApiConfig(appConfig);
    }

    @Override
    public ApiConfig get() {
        // A new ApiConfig is built on each call.
        return newInstance((NetworkConfig) this.appConfigProvider.get());
    }
}
