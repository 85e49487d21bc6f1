/*
 * Builds a MoreTabPresenterImpl from an AuthLogic and a Drive2Logic held as providers. get()
 * resolves both providers and hands the results to newInstance, which only calls the constructor,
 * while create is a static wrapper around this class's own constructor.
 */
package com.cysaria.v3.mvp.presenter.impl;

import Z5.Factory;

import b6.Provider;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;

public final class MoreTabPresenterImpl_Factory implements Factory<MoreTabPresenterImpl> {
    private final Provider<AuthLogic> authLogicProvider;
    private final Provider<Drive2Logic> drive2LogicProvider;

    public MoreTabPresenterImpl_Factory(
            Provider<AuthLogic> authLogicProvider,
            Provider<Drive2Logic> drive2LogicProvider) {
        this.authLogicProvider = authLogicProvider;
        this.drive2LogicProvider = drive2LogicProvider;
    }

    public static MoreTabPresenterImpl_Factory create(
            Provider<AuthLogic> authLogicProvider,
            Provider<Drive2Logic> drive2LogicProvider) {
        return new MoreTabPresenterImpl_Factory(authLogicProvider, drive2LogicProvider);
    }

    public static MoreTabPresenterImpl newInstance(
            AuthLogic authLogic,
            Drive2Logic drive2Logic) {
        return new MoreTabPresenterImpl(authLogic, drive2Logic);
    }

    @Override
    public MoreTabPresenterImpl get() {
        // Both providers are queried on every call, and newInstance always constructs anew, so
        // each get() returns a distinct presenter instance.
        return newInstance(authLogicProvider.get(), drive2LogicProvider.get());
    }
}
