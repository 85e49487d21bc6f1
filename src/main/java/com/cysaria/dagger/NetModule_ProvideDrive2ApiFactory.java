/*
 * Supplies the Drive2Api interface by passing a Drive2ApiImpl, taken from the stored Provider, to
 * NetModule.provideDrive2Api. get delegates to the static provideDrive2Api, which throws if the
 * module returns null. Whether the module returns the impl unchanged or wraps it is decided in
 * NetModule.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.api.Drive2ApiImpl;
import com.cysaria.domain.api.retrofit.Drive2Api;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class NetModule_ProvideDrive2ApiFactory implements Factory<Drive2Api> {
    private final NetModule module;

    private final Provider<Drive2ApiImpl> implProvider;

    public NetModule_ProvideDrive2ApiFactory(NetModule module, Provider<Drive2ApiImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public Drive2Api get() {
        // Each call asks implProvider again; nothing is cached here.
        return provideDrive2Api(module, implProvider.get());
    }

    public static NetModule_ProvideDrive2ApiFactory create(NetModule module,
                                                           Provider<Drive2ApiImpl> implProvider) {
        return new NetModule_ProvideDrive2ApiFactory(module, implProvider);
    }

    /**
     * Delegates to the module and passes the result to Preconditions.checkNotNullFromProvides.
     */
    public static Drive2Api provideDrive2Api(NetModule instance, Drive2ApiImpl impl) {
        Drive2Api drive2Api = instance.provideDrive2Api(impl);
        Preconditions.checkNotNullFromProvides(drive2Api);
        return drive2Api;
    }
}
