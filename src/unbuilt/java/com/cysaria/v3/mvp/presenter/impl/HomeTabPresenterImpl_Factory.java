package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.preloader.domain.PagePreloaders;

/**
 * Builds a HomeTabPresenterImpl from auth, preloader and update providers, in that order.
 */
public final class HomeTabPresenterImpl_Factory implements v6.b_2 {
    private final x6.a_2 authLogicProvider;
    private final x6.a_2 preloadersProvider;
    private final x6.a_2 updateLogicProvider;

    public HomeTabPresenterImpl_Factory(x6.a_2 authLogic, x6.a_2 preloaders, x6.a_2 updateLogic) {
        this.authLogicProvider = authLogic;
        this.preloadersProvider = preloaders;
        this.updateLogicProvider = updateLogic;
    }

    public static HomeTabPresenterImpl_Factory create(x6.a_2 authLogic, x6.a_2 preloaders, x6.a_2 updateLogic) {
        return new HomeTabPresenterImpl_Factory(authLogic, preloaders, updateLogic);
    }

    public static HomeTabPresenterImpl newInstance(AuthLogic authLogic, PagePreloaders pagePreloaders, UpdateLogic updateLogic) {
        return new HomeTabPresenterImpl(authLogic, pagePreloaders, updateLogic);
    }

    @Override
    public HomeTabPresenterImpl get() {
        // Arguments must stay in constructor order: auth, preloaders, update; a new presenter is
        // built on every call.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (PagePreloaders) this.preloadersProvider.get(), (UpdateLogic) this.updateLogicProvider.get());
    }
}
