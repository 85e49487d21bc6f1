/*
 * Supplies the base URL String from NetModule.provideBaseUrlString, which takes no injected
 * inputs. get delegates to the static provideBaseUrlString, which throws if the module returns
 * null and otherwise returns the string unchanged.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NetModule_ProvideBaseUrlStringFactory implements Factory<String> {
    private final NetModule module;

    public NetModule_ProvideBaseUrlStringFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // The module is called on every get, so a module that computes the URL each time may
        // return different values across calls.
        return provideBaseUrlString(module);
    }

    public static NetModule_ProvideBaseUrlStringFactory create(NetModule module) {
        return new NetModule_ProvideBaseUrlStringFactory(module);
    }

    /**
     * The module's string passes through Preconditions.checkNotNullFromProvides and is returned as is.
     */
    public static String provideBaseUrlString(NetModule instance) {
        String baseUrlString = instance.provideBaseUrlString();
        Preconditions.checkNotNullFromProvides(baseUrlString);
        return baseUrlString;
    }
}
