/*
 * Supplies a Presenter by handing a SimplePresenterImpl from the held provider to the module's
 * provideSimplePresenter. The result passes Preconditions.checkNotNull before it is returned.
 * Static create and provideSimplePresenter let callers build the factory, or run the module method
 * directly, without an instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl;

import e4.Presenter;

import f9.Factory;

import g9.Provider;

import w5.Preconditions;

public final class PresenterModule_ProvideSimplePresenterFactory implements Factory<Presenter> {

    private final PresenterModule module;
    private final Provider<SimplePresenterImpl> implProvider;

    public PresenterModule_ProvideSimplePresenterFactory(PresenterModule module, Provider<SimplePresenterImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideSimplePresenterFactory create(PresenterModule module, Provider<SimplePresenterImpl> implProvider) {
        return new PresenterModule_ProvideSimplePresenterFactory(module, implProvider);
    }

    public static Presenter provideSimplePresenter(PresenterModule instance, SimplePresenterImpl simplePresenter) {
        Presenter presenter = instance.provideSimplePresenter(simplePresenter);
        Preconditions.checkNotNull(presenter);
        return presenter;
    }

    @Override
    public Presenter get() {
        // Each get calls implProvider.get anew, so whether presenters are shared depends on that
        // provider, not on this class.
        return provideSimplePresenter(module, implProvider.get());
    }
}
