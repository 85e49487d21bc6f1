package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.domain.api.Drive2ApiImpl;
import com.cysaria.domain.api.retrofit.Drive2Api;

import factory.Factory;

import provider.Provider2;

/**
 * Exposes Drive2Api by handing the Drive2ApiImpl from the provider to the module.
 */
public final class NetModule_ProvideDrive2ApiFactory implements Factory<Drive2Api> {
    private final NetModule module;

    private final Provider2<Drive2ApiImpl> implProvider;

    public NetModule_ProvideDrive2ApiFactory(NetModule module, Provider2<Drive2ApiImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * A fresh implementation is requested on every call unless the provider is scoped.
     */
    @Override
    public Drive2Api get() {
        return provideDrive2Api(module, implProvider.get());
    }

    public static NetModule_ProvideDrive2ApiFactory create(NetModule module,
                                                           Provider2<Drive2ApiImpl> implProvider) {
        return new NetModule_ProvideDrive2ApiFactory(module, implProvider);
    }

    /**
     * Delegates to the module and passes the result to G_2.f.
     */
    public static Drive2Api provideDrive2Api(NetModule instance, Drive2ApiImpl impl) {
        Drive2Api drive2Api = instance.provideDrive2Api(impl);
        G_2.f(drive2Api);
        return drive2Api;
    }
}
