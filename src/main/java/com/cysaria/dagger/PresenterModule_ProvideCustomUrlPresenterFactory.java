/*
 * Supplies a CustomUrlPresenter for a Dagger graph by handing a CustomUrlPresenterImpl, pulled
 * from the stored provider, to PresenterModule.provideCustomUrlPresenter. get() and the static
 * method share one path, so the module call and its null check happen the same way whichever entry
 * point is used.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;

import presenters.CustomUrlPresenter;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class PresenterModule_ProvideCustomUrlPresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider implProvider;

    public PresenterModule_ProvideCustomUrlPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideCustomUrlPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideCustomUrlPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static CustomUrlPresenter provideCustomUrlPresenter(PresenterModule presenterModule, CustomUrlPresenterImpl customUrlPresenterImpl) {
        CustomUrlPresenter provideCustomUrlPresenter = presenterModule.provideCustomUrlPresenter(customUrlPresenterImpl);
        Preconditions.checkNotNullFromProvides(provideCustomUrlPresenter);
        return provideCustomUrlPresenter;
    }

    @Override
    public CustomUrlPresenter get() {
        // The provider is asked on each call and nothing is kept here, so whether callers share
        // one presenter depends on the provider and the module.
        return provideCustomUrlPresenter(this.module, (CustomUrlPresenterImpl) this.implProvider.get());
    }
}
