package com.cysaria.dagger;

import presenter.HomeTabPresenter;

import androidx.work.G_2;

import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl;

import binding.Factory;

import provider.Provider2;

/**
 * Exposes HomeTabPresenterImpl as a HomeTabPresenter through PresenterModule.
 */
public final class PresenterModule_ProvideHomeTabPresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider2 implProvider;

    public PresenterModule_ProvideHomeTabPresenterFactory(PresenterModule presenterModule, Provider2 implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideHomeTabPresenterFactory create(PresenterModule presenterModule, Provider2 implProvider) {
        return new PresenterModule_ProvideHomeTabPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through G_2.f before it is returned.
     */
    public static HomeTabPresenter provideHomeTabPresenter(PresenterModule presenterModule, HomeTabPresenterImpl homeTabPresenterImpl) {
        HomeTabPresenter provideHomeTabPresenter = presenterModule.provideHomeTabPresenter(homeTabPresenterImpl);
        G_2.f(provideHomeTabPresenter);
        return provideHomeTabPresenter;
    }

    /**
     * The implementation provider is queried on every call, with no caching here. If it yields
     * another type, the cast throws ClassCastException.
     */
    @Override
    public HomeTabPresenter get() {
        return provideHomeTabPresenter(this.module, (HomeTabPresenterImpl) this.implProvider.get());
    }
}
