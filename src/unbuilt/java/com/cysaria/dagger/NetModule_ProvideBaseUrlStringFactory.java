package com.cysaria.dagger;

import androidx.work.G_2;

import factory.Factory;

/**
 * Provides the base URL string from the module and takes no other dependencies.
 */
public final class NetModule_ProvideBaseUrlStringFactory implements Factory<String> {
    private final NetModule module;

    public NetModule_ProvideBaseUrlStringFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideBaseUrlString(module);
    }

    public static NetModule_ProvideBaseUrlStringFactory create(NetModule module) {
        return new NetModule_ProvideBaseUrlStringFactory(module);
    }

    /**
     * The module's string passes through G_2.f and is returned as is.
     */
    public static String provideBaseUrlString(NetModule instance) {
        String baseUrlString = instance.provideBaseUrlString();
        G_2.f(baseUrlString);
        return baseUrlString;
    }
}
