/*
 * Supplies the tab manager presenter on each get call. get takes a TabManagerPresenterImpl from
 * the stored provider and hands it, with the stored module, to provideTabManagerPresenter. That
 * method lets the module map the implementation to the TabManagerPresenter type and runs
 * ProvisionChecks on the result before returning it.
 */
package com.cysaria.dagger;

import checks.ProvisionChecks;

import com.cysaria.v3.mvp.presenter.impl.TabManagerPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

import presenters.TabManagerPresenter;

public final class PresenterModule_ProvideTabManagerPresenterFactory implements Factory {
    private final Provider implProvider;
    private final PresenterModule module;

    public PresenterModule_ProvideTabManagerPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideTabManagerPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideTabManagerPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static, so the same provision can run from a module and an implementation directly, without
     * building this factory first.
     */
    public static TabManagerPresenter provideTabManagerPresenter(PresenterModule presenterModule, TabManagerPresenterImpl tabManagerPresenterImpl) {
        TabManagerPresenter provideTabManagerPresenter = presenterModule.provideTabManagerPresenter(tabManagerPresenterImpl);
        ProvisionChecks.checkProvided(provideTabManagerPresenter);
        return provideTabManagerPresenter;
    }

    @Override
    public TabManagerPresenter get() {
        // The raw Provider yields Object, so a value of another type fails here with
        // ClassCastException.
        return provideTabManagerPresenter(this.module, (TabManagerPresenterImpl) this.implProvider.get());
    }
}
