/*
 * Supplies NotificationsTabPresenterImpl for injection: create keeps auth, preloader and update
 * providers, and every get resolves each one and hands the values to newInstance, yielding a new
 * presenter per call.
 */
package com.cysaria.v3.mvp.presenter.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.preloader.domain.PagePreloaders;

public final class NotificationsTabPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider preloadersProvider;
    private final Provider updateLogicProvider;

    /**
     * The constructor and create take providers in the same order as the parameters of
     * newInstance: auth, preloaders, update.
     */
    public NotificationsTabPresenterImpl_Factory(Provider authLogic, Provider preloaders, Provider updateLogic) {
        this.authLogicProvider = authLogic;
        this.preloadersProvider = preloaders;
        this.updateLogicProvider = updateLogic;
    }

    public static NotificationsTabPresenterImpl_Factory create(Provider authLogic, Provider preloaders, Provider updateLogic) {
        return new NotificationsTabPresenterImpl_Factory(authLogic, preloaders, updateLogic);
    }

    public static NotificationsTabPresenterImpl newInstance(AuthLogic authLogic, PagePreloaders pagePreloaders, UpdateLogic updateLogic) {
        return new NotificationsTabPresenterImpl(authLogic, pagePreloaders, updateLogic);
    }

    @Override
    public NotificationsTabPresenterImpl get() {
        // Providers are resolved left to right on each call; a provider yielding the wrong type
        // throws ClassCastException before the presenter is built.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (PagePreloaders) this.preloadersProvider.get(), (UpdateLogic) this.updateLogicProvider.get());
    }
}
