/*
 * Builds a new SimplePresenterImpl on every get call, reading the AuthLogic from the held provider
 * at that moment rather than when the factory is constructed.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;

import f9.Factory;

import g9.Provider;

public final class SimplePresenterImpl_Factory implements Factory<SimplePresenterImpl> {
    private final Provider<AuthLogic> authLogicProvider;

    public SimplePresenterImpl_Factory(Provider<AuthLogic> authLogicProvider) {
        this.authLogicProvider = authLogicProvider;
    }

    public static SimplePresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider) {
        return new SimplePresenterImpl_Factory(authLogicProvider);
    }

    /**
     * Static route for callers that already hold an AuthLogic; get delegates here, so both routes
     * construct the presenter identically.
     */
    public static SimplePresenterImpl newInstance(AuthLogic authLogic) {
        return new SimplePresenterImpl(authLogic);
    }

    @Override
    public SimplePresenterImpl get() {
        return newInstance(authLogicProvider.get());
    }
}
