/*
 * Builds a SearchResultPresenterImpl on each get call. The three stored providers are read only
 * then, in auth, drive, update order, and their values go to newInstance, which calls the
 * presenter constructor directly. create and the constructor only store the providers.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider drive2LogicProvider;
    private final Provider updateLogicProvider;

    public SearchResultPresenterImpl_Factory(Provider authLogicProvider, Provider drive2LogicProvider, Provider updateLogicProvider) {
        this.authLogicProvider = authLogicProvider;
        this.drive2LogicProvider = drive2LogicProvider;
        this.updateLogicProvider = updateLogicProvider;
    }

    public static SearchResultPresenterImpl_Factory create(Provider authLogicProvider, Provider drive2LogicProvider, Provider updateLogicProvider) {
        return new SearchResultPresenterImpl_Factory(authLogicProvider, drive2LogicProvider, updateLogicProvider);
    }

    /**
     * Static, so callers holding all three logic objects can construct the presenter without any
     * provider.
     */
    public static SearchResultPresenterImpl newInstance(AuthLogic authLogic, Drive2Logic drive2Logic, UpdateLogic updateLogic) {
        return new SearchResultPresenterImpl(authLogic, drive2Logic, updateLogic);
    }

    @Override
    public SearchResultPresenterImpl get() {
        // Argument order must match newInstance; each raw provider yields Object, so a provider
        // wired to the wrong slot fails here with ClassCastException rather than at construction.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (Drive2Logic) this.drive2LogicProvider.get(), (UpdateLogic) this.updateLogicProvider.get());
    }
}
