/*
 * Supplies the search result presenter on each get call. get takes a SearchResultPresenterImpl
 * from the stored provider and hands it, with the stored module, to provideSearchResultPresenter.
 * That method lets the module map the implementation to the SearchResultPresenter type and runs
 * ProvisionChecks on the result before returning it.
 */
package com.cysaria.dagger;

import checks.ProvisionChecks;

import com.cysaria.v3.mvp.presenter.impl.SearchResultPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

import presenters.SearchResultPresenter;

public final class PresenterModule_ProvideSearchResultPresenterFactory implements Factory {
    private final Provider implProvider;
    private final PresenterModule module;

    public PresenterModule_ProvideSearchResultPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideSearchResultPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideSearchResultPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static, so the same provision can run from a module and an implementation directly, without
     * building this factory first.
     */
    public static SearchResultPresenter provideSearchResultPresenter(PresenterModule presenterModule, SearchResultPresenterImpl searchResultPresenterImpl) {
        SearchResultPresenter provideSearchResultPresenter = presenterModule.provideSearchResultPresenter(searchResultPresenterImpl);
        ProvisionChecks.checkProvided(provideSearchResultPresenter);
        return provideSearchResultPresenter;
    }

    @Override
    public SearchResultPresenter get() {
        // The raw Provider yields Object, so a value of another type fails here with
        // ClassCastException.
        return provideSearchResultPresenter(this.module, (SearchResultPresenterImpl) this.implProvider.get());
    }
}
