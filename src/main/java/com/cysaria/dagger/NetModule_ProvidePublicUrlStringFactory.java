package com.cysaria.dagger;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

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
     * The local is named baseUrlString but holds the public URL. It goes through Preconditions.checkNotNullFromProvides before it
     * is returned.
     */
    public static String providePublicUrlString(NetModule instance) {
        String  baseUrlString = instance.providePublicUrlString();
        Preconditions.checkNotNullFromProvides(baseUrlString);
        return baseUrlString;
    }
}
