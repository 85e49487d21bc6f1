package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.preloader.domain.PagePreloaders;

/**
 * Builds a FeedTabPresenterImpl from auth, preloader and update providers, in that order.
 */
public final class FeedTabPresenterImpl_Factory implements v6.b_2 {
    private final x6.a_2 authLogicProvider;
    private final x6.a_2 preloadersProvider;
    private final x6.a_2 updateLogicProvider;

    public FeedTabPresenterImpl_Factory(x6.a_2 authLogic, x6.a_2 preloaders, x6.a_2 updateLogic) {
        this.authLogicProvider = authLogic;
        this.preloadersProvider = preloaders;
        this.updateLogicProvider = updateLogic;
    }

    public static FeedTabPresenterImpl_Factory create(x6.a_2 authLogic, x6.a_2 preloaders, x6.a_2 updateLogic) {
        return new FeedTabPresenterImpl_Factory(authLogic, preloaders, updateLogic);
    }

    public static FeedTabPresenterImpl newInstance(AuthLogic authLogic, PagePreloaders pagePreloaders, UpdateLogic updateLogic) {
        return new FeedTabPresenterImpl(authLogic, pagePreloaders, updateLogic);
    }

    @Override
    public FeedTabPresenterImpl get() {
        // Arguments must stay in constructor order: auth, preloaders, update; a new presenter is
        // built on every call.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (PagePreloaders) this.preloadersProvider.get(), (UpdateLogic) this.updateLogicProvider.get());
    }
}
