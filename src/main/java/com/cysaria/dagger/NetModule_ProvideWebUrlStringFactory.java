/*
 * Supplies the web URL string that NetModule returns, for a Dagger graph. get() takes no
 * dependencies and simply calls the static provideWebUrlString with the stored module.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NetModule_ProvideWebUrlStringFactory implements Factory {
    private final NetModule module;

    public NetModule_ProvideWebUrlStringFactory(NetModule netModule) {
        this.module = netModule;
    }

    public static NetModule_ProvideWebUrlStringFactory create(NetModule netModule) {
        return new NetModule_ProvideWebUrlStringFactory(netModule);
    }

    /**
     * The module's string goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static String provideWebUrlString(NetModule netModule) {
        String provideWebUrlString = netModule.provideWebUrlString();
        // A null string from the module throws NullPointerException here, so callers never receive
        // null.
        Preconditions.checkNotNullFromProvides(provideWebUrlString);
        return provideWebUrlString;
    }

    @Override
    public String get() {
        return provideWebUrlString(this.module);
    }
}
