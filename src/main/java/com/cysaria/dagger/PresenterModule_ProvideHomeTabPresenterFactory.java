/*
 * Supplies a HomeTabPresenter for a Dagger graph from a HomeTabPresenterImpl. create() and the
 * constructor only store the module and provider. All the work happens in get(), which resolves
 * the implementation and routes it through the static provideHomeTabPresenter for the module call
 * and null check.
 */
package com.cysaria.dagger;

import presenters.HomeTabPresenter;

import dagger.internal.Preconditions;

import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class PresenterModule_ProvideHomeTabPresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider implProvider;

    public PresenterModule_ProvideHomeTabPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideHomeTabPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideHomeTabPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static HomeTabPresenter provideHomeTabPresenter(PresenterModule presenterModule, HomeTabPresenterImpl homeTabPresenterImpl) {
        HomeTabPresenter provideHomeTabPresenter = presenterModule.provideHomeTabPresenter(homeTabPresenterImpl);
        Preconditions.checkNotNullFromProvides(provideHomeTabPresenter);
        return provideHomeTabPresenter;
    }

    @Override
    public HomeTabPresenter get() {
        // The cast follows from the raw Provider type, so a provider bound to another type throws
        // ClassCastException here. Each call resolves the implementation again, with no caching in
        // this class.
        return provideHomeTabPresenter(this.module, (HomeTabPresenterImpl) this.implProvider.get());
    }
}
