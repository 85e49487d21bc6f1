/*
 * Supplies the search presenter on each get call. get takes a SearchPresenterImpl from the stored
 * provider and hands it, with the stored module, to provideSearchPresenter. That method lets the
 * module map the implementation to the SearchPresenter type and runs ProvisionChecks on the result
 * before returning it.
 */
package com.cysaria.dagger;

import checks.ProvisionChecks;

import com.cysaria.v3.mvp.presenter.impl.SearchPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

import presenters.SearchPresenter;

public final class PresenterModule_ProvideSearchPresenterFactory implements Factory {
    private final Provider implProvider;
    private final PresenterModule module;

    public PresenterModule_ProvideSearchPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideSearchPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideSearchPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static, so the same provision can run from a module and an implementation without a factory
     * instance.
     */
    public static SearchPresenter provideSearchPresenter(PresenterModule presenterModule, SearchPresenterImpl searchPresenterImpl) {
        SearchPresenter provideSearchPresenter = presenterModule.provideSearchPresenter(searchPresenterImpl);
        ProvisionChecks.checkProvided(provideSearchPresenter);
        return provideSearchPresenter;
    }

    @Override
    public SearchPresenter get() {
        // The raw Provider yields Object, so a value of another type fails here with
        // ClassCastException.
        return provideSearchPresenter(this.module, (SearchPresenterImpl) this.implProvider.get());
    }
}
