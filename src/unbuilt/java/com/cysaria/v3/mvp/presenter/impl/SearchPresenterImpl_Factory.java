/*
 * Builds a SearchPresenterImpl on each get call. The auth and search logic providers are read only
 * then, and their values go to newInstance, which calls the presenter constructor directly.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.SearchLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider searchLogicProvider;

    public SearchPresenterImpl_Factory(Provider authLogicProvider, Provider searchLogicProvider) {
        this.authLogicProvider = authLogicProvider;
        this.searchLogicProvider = searchLogicProvider;
    }

    public static SearchPresenterImpl_Factory create(Provider authLogicProvider, Provider searchLogicProvider) {
        return new SearchPresenterImpl_Factory(authLogicProvider, searchLogicProvider);
    }

    /**
     * Static, so callers holding both logic objects can construct the presenter without the
     * providers.
     */
    public static SearchPresenterImpl newInstance(AuthLogic authLogic, SearchLogic searchLogic) {
        return new SearchPresenterImpl(authLogic, searchLogic);
    }

    @Override
    public SearchPresenterImpl get() {
        // Argument order must match newInstance; the raw providers yield Object, so a mismatched
        // value fails here with ClassCastException.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (SearchLogic) this.searchLogicProvider.get());
    }
}
