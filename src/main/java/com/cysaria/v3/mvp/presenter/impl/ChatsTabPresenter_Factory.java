/*
 * Supplies a new ChatsTabPresenter on each get by reading the auth and Drive2Logic providers and
 * passing both to newInstance; create only stores the providers.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatsTabPresenter_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider drive2LogicProvider;

    public ChatsTabPresenter_Factory(Provider authLogic, Provider drive2Logic) {
        this.authLogicProvider = authLogic;
        this.drive2LogicProvider = drive2Logic;
    }

    public static ChatsTabPresenter_Factory create(Provider authLogic, Provider drive2Logic) {
        return new ChatsTabPresenter_Factory(authLogic, drive2Logic);
    }

    public static ChatsTabPresenter newInstance(AuthLogic authLogic, Drive2Logic drive2Logic) {
        return new ChatsTabPresenter(authLogic, drive2Logic);
    }

    @Override
    public ChatsTabPresenter get() {
        // Providers are read on every call, auth first and then Drive2Logic; a provider of the
        // wrong type throws ClassCastException here.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (Drive2Logic) this.drive2LogicProvider.get());
    }
}
