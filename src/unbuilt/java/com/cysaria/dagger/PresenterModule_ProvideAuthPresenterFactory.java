/*
 * Supplies the auth presenter contract on each get call. get takes an AuthPresenterImpl from the
 * stored provider and hands it, with the stored module, to provideAuthPresenter. That method lets
 * the module produce the contract and passes the result through ProvisionChecks before returning
 * it.
 */
package com.cysaria.dagger;

import checks.ProvisionChecks;

import com.cysaria.v3.mvp.presenter.impl.AuthPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

import presenters.AuthContract;

public final class PresenterModule_ProvideAuthPresenterFactory implements Factory {
    private final Provider implProvider;
    private final PresenterModule module;

    public PresenterModule_ProvideAuthPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideAuthPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideAuthPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static, so the same provision can run from a module and an implementation without any
     * factory instance.
     */
    public static AuthContract provideAuthPresenter(PresenterModule presenterModule, AuthPresenterImpl authPresenterImpl) {
        AuthContract provideAuthPresenter = presenterModule.provideAuthPresenter(authPresenterImpl);
        ProvisionChecks.checkProvided(provideAuthPresenter);
        return provideAuthPresenter;
    }

    @Override
    public AuthContract get() {
        // The raw Provider yields Object, so a value of another type fails here with
        // ClassCastException.
        return provideAuthPresenter(this.module, (AuthPresenterImpl) this.implProvider.get());
    }
}
