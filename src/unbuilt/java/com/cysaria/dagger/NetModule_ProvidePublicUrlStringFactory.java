package com.cysaria.dagger;

import androidx.work.G_2;

import factory.Factory;

/**
 * Provides the public URL string from the module, with no inputs.
 */
public final class NetModule_ProvidePublicUrlStringFactory implements Factory<String> {
    private final NetModule module;

    public NetModule_ProvidePublicUrlStringFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return providePublicUrlString(module);
    }

    public static NetModule_ProvidePublicUrlStringFactory create(NetModule module) {
        return new NetModule_ProvidePublicUrlStringFactory(module);
    }

    /**
     * The local is named baseUrlString but holds the public URL. It goes through G_2.f before it
     * is returned.
     */
    public static String providePublicUrlString(NetModule instance) {
        String  baseUrlString = instance.providePublicUrlString();
        G_2.f(baseUrlString);
        return baseUrlString;
    }
}
