/*
 * Dagger factory that builds a ChatsTabPresenterImpl from an AuthLogic and a Drive2Logic supplied
 * by two providers. get pulls a value from each provider and passes both to newInstance, so each
 * call builds a new presenter. create only wraps the providers, and newInstance lets code
 * construct the presenter directly from ready instances.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatsTabPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider drive2LogicProvider;

    public ChatsTabPresenterImpl_Factory(Provider authLogicProvider, Provider drive2LogicProvider) {
        this.authLogicProvider = authLogicProvider;
        this.drive2LogicProvider = drive2LogicProvider;
    }

    public static ChatsTabPresenterImpl_Factory create(Provider authLogicProvider, Provider drive2LogicProvider) {
        return new ChatsTabPresenterImpl_Factory(authLogicProvider, drive2LogicProvider);
    }

    public static ChatsTabPresenterImpl newInstance(AuthLogic authLogic, Drive2Logic drive2Logic) {
        return new ChatsTabPresenterImpl(authLogic, drive2Logic);
    }

    @Override
    public ChatsTabPresenterImpl get() {
        return newInstance((AuthLogic) this.authLogicProvider.get(), (Drive2Logic) this.drive2LogicProvider.get());
    }
}
