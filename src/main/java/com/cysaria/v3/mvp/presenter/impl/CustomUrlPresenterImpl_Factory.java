/*
 * Supplies CustomUrlPresenterImpl for injection: create stores an auth provider and a
 * PagePreloaders provider, and get reads both and builds a fresh presenter through newInstance.
 */
package com.cysaria.v3.mvp.presenter.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.preloader.domain.PagePreloaders;

public final class CustomUrlPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider preloadersProvider;

    public CustomUrlPresenterImpl_Factory(Provider authLogic, Provider preloaders) {
        this.authLogicProvider = authLogic;
        this.preloadersProvider = preloaders;
    }

    public static CustomUrlPresenterImpl_Factory create(Provider authLogic, Provider preloaders) {
        return new CustomUrlPresenterImpl_Factory(authLogic, preloaders);
    }

    public static CustomUrlPresenterImpl newInstance(AuthLogic authLogic, PagePreloaders pagePreloaders) {
        return new CustomUrlPresenterImpl(authLogic, pagePreloaders);
    }

    @Override
    public CustomUrlPresenterImpl get() {
        // Each call reads both providers again, so any sharing of AuthLogic or PagePreloaders
        // across presenters comes from the providers, not from this factory; mismatched bindings
        // throw ClassCastException.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (PagePreloaders) this.preloadersProvider.get());
    }
}
