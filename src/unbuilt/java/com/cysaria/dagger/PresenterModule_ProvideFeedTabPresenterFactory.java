package com.cysaria.dagger;

import presenter.FeedTabPresenter;

import androidx.work.G_2;

import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl;

import binding.Factory;

import provider.Provider2;

/**
 * Exposes FeedTabPresenterImpl as a FeedTabPresenter through PresenterModule.
 */
public final class PresenterModule_ProvideFeedTabPresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider2 implProvider;

    public PresenterModule_ProvideFeedTabPresenterFactory(PresenterModule presenterModule, Provider2 implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideFeedTabPresenterFactory create(PresenterModule presenterModule, Provider2 implProvider) {
        return new PresenterModule_ProvideFeedTabPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through G_2.f before it is returned.
     */
    public static FeedTabPresenter provideFeedTabPresenter(PresenterModule presenterModule, FeedTabPresenterImpl feedTabPresenterImpl) {
        FeedTabPresenter provideFeedTabPresenter = presenterModule.provideFeedTabPresenter(feedTabPresenterImpl);
        G_2.f(provideFeedTabPresenter);
        return provideFeedTabPresenter;
    }

    /**
     * The implementation provider is queried on every call, with no caching here. If it yields
     * another type, the cast throws ClassCastException.
     */
    @Override
    public FeedTabPresenter get() {
        return provideFeedTabPresenter(this.module, (FeedTabPresenterImpl) this.implProvider.get());
    }
}
