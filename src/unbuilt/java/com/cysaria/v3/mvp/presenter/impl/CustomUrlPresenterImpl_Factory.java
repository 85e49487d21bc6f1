package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.preloader.domain.PagePreloaders;

/**
 * Builds a CustomUrlPresenterImpl from an auth provider and a page-preloaders provider.
 */
public final class CustomUrlPresenterImpl_Factory implements v6.b_2 {
    private final x6.a_2 authLogicProvider;
    private final x6.a_2 preloadersProvider;

    public CustomUrlPresenterImpl_Factory(x6.a_2 authLogic, x6.a_2 preloaders) {
        this.authLogicProvider = authLogic;
        this.preloadersProvider = preloaders;
    }

    public static CustomUrlPresenterImpl_Factory create(x6.a_2 authLogic, x6.a_2 preloaders) {
        return new CustomUrlPresenterImpl_Factory(authLogic, preloaders);
    }

    public static CustomUrlPresenterImpl newInstance(AuthLogic authLogic, PagePreloaders pagePreloaders) {
        return new CustomUrlPresenterImpl(authLogic, pagePreloaders);
    }

    @Override
    public CustomUrlPresenterImpl get() {
        // The casts fail at runtime if a provider yields an object of another type.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (PagePreloaders) this.preloadersProvider.get());
    }
}
