/*
 * Supplies the Gson instance from NetModule.provideGson, which needs no injected inputs. get calls
 * the static provideGson, which throws if the module returns null. Nothing is stored here, so
 * every get runs the module method again.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class NetModule_ProvideGsonFactory implements Factory<Gson> {
    private final NetModule module;

    public NetModule_ProvideGsonFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static NetModule_ProvideGsonFactory create(NetModule module) {
        return new NetModule_ProvideGsonFactory(module);
    }

    /**
     * The Gson instance passes through Preconditions.checkNotNullFromProvides and is returned unchanged.
     */
    public static Gson provideGson(NetModule instance) {
        Gson gson = instance.provideGson();
        Preconditions.checkNotNullFromProvides(gson);
        return gson;
    }
}
