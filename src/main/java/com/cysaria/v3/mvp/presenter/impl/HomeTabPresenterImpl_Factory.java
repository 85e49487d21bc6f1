/*
 * Supplies HomeTabPresenterImpl for injection with the same shape as the other tab factories:
 * three providers stored by create, read on each get, and passed to newInstance to build a new
 * presenter.
 */
package com.cysaria.v3.mvp.presenter.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.preloader.domain.PagePreloaders;

public final class HomeTabPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider preloadersProvider;
    private final Provider updateLogicProvider;

    public HomeTabPresenterImpl_Factory(Provider authLogic, Provider preloaders, Provider updateLogic) {
        this.authLogicProvider = authLogic;
        this.preloadersProvider = preloaders;
        this.updateLogicProvider = updateLogic;
    }

    public static HomeTabPresenterImpl_Factory create(Provider authLogic, Provider preloaders, Provider updateLogic) {
        return new HomeTabPresenterImpl_Factory(authLogic, preloaders, updateLogic);
    }

    /**
     * Static, so callers holding plain AuthLogic, PagePreloaders and UpdateLogic values can build
     * the presenter without providers.
     */
    public static HomeTabPresenterImpl newInstance(AuthLogic authLogic, PagePreloaders pagePreloaders, UpdateLogic updateLogic) {
        return new HomeTabPresenterImpl(authLogic, pagePreloaders, updateLogic);
    }

    @Override
    public HomeTabPresenterImpl get() {
        // Casts are not checked at create time; a mis-bound provider throws ClassCastException
        // here.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (PagePreloaders) this.preloadersProvider.get(), (UpdateLogic) this.updateLogicProvider.get());
    }
}
