package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;

import presenter.CustomUrlPresenter;

import binding.Factory;

import provider.Provider2;

/**
 * Exposes CustomUrlPresenterImpl as a CustomUrlPresenter through PresenterModule.
 */
public final class PresenterModule_ProvideCustomUrlPresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider2 implProvider;

    public PresenterModule_ProvideCustomUrlPresenterFactory(PresenterModule presenterModule, Provider2 implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideCustomUrlPresenterFactory create(PresenterModule presenterModule, Provider2 implProvider) {
        return new PresenterModule_ProvideCustomUrlPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through G_2.f before it is returned.
     */
    public static CustomUrlPresenter provideCustomUrlPresenter(PresenterModule presenterModule, CustomUrlPresenterImpl customUrlPresenterImpl) {
        CustomUrlPresenter provideCustomUrlPresenter = presenterModule.provideCustomUrlPresenter(customUrlPresenterImpl);
        G_2.f(provideCustomUrlPresenter);
        return provideCustomUrlPresenter;
    }

    /**
     * The implementation provider is queried on every call, with no caching here. If it yields
     * another type, the cast throws ClassCastException.
     */
    @Override
    public CustomUrlPresenter get() {
        return provideCustomUrlPresenter(this.module, (CustomUrlPresenterImpl) this.implProvider.get());
    }
}
