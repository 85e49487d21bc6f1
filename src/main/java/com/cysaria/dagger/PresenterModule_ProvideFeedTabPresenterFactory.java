/*
 * Supplies a FeedTabPresenter for a Dagger graph. The constructor stores a module and a provider
 * of FeedTabPresenterImpl. get() pulls an implementation, passes it to
 * PresenterModule.provideFeedTabPresenter through the static method, and returns the checked
 * result.
 */
package com.cysaria.dagger;

import presenters.FeedTabPresenter;

import dagger.internal.Preconditions;

import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class PresenterModule_ProvideFeedTabPresenterFactory implements Factory {
    private final PresenterModule module;
    /**
     * Raw dagger Provider that is not read until get(), so a null or mistyped provider only fails
     * when a presenter is first requested.
     */
    private final Provider implProvider;

    public PresenterModule_ProvideFeedTabPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideFeedTabPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideFeedTabPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static FeedTabPresenter provideFeedTabPresenter(PresenterModule presenterModule, FeedTabPresenterImpl feedTabPresenterImpl) {
        FeedTabPresenter provideFeedTabPresenter = presenterModule.provideFeedTabPresenter(feedTabPresenterImpl);
        // Throws on a null module result rather than returning null.
        Preconditions.checkNotNullFromProvides(provideFeedTabPresenter);
        return provideFeedTabPresenter;
    }

    @Override
    public FeedTabPresenter get() {
        return provideFeedTabPresenter(this.module, (FeedTabPresenterImpl) this.implProvider.get());
    }
}
