/*
 * Builds an AuthPresenterImpl on each get call. The two stored providers are read only then, and
 * their values go to newInstance, which calls the presenter constructor directly.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider drive2LogicProvider;

    public AuthPresenterImpl_Factory(Provider authLogicProvider, Provider drive2LogicProvider) {
        this.authLogicProvider = authLogicProvider;
        this.drive2LogicProvider = drive2LogicProvider;
    }

    public static AuthPresenterImpl_Factory create(Provider authLogicProvider, Provider drive2LogicProvider) {
        return new AuthPresenterImpl_Factory(authLogicProvider, drive2LogicProvider);
    }

    /**
     * Static, so callers holding both logic objects can construct the presenter without the
     * providers.
     */
    public static AuthPresenterImpl newInstance(AuthLogic authLogic, Drive2Logic drive2Logic) {
        return new AuthPresenterImpl(authLogic, drive2Logic);
    }

    @Override
    public AuthPresenterImpl get() {
        // Argument order must match newInstance; the raw providers yield Object, so a mismatched
        // value fails here with ClassCastException.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (Drive2Logic) this.drive2LogicProvider.get());
    }
}
