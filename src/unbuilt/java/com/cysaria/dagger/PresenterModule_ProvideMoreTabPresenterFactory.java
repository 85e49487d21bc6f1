/*
 * Supplies a MoreTabPresenter by taking a MoreTabPresenterImpl from the injected provider and
 * passing it to the module's provideMoreTabPresenter method. get() fetches an impl on each call
 * and delegates to the static provideMoreTabPresenter, which callers holding an already-built impl
 * can also use directly.
 */
package com.cysaria.dagger;

import C2.MoreTabPresenter;

import Z5.Factory;

import b6.Provider;

import com.cysaria.v3.mvp.presenter.impl.MoreTabPresenterImpl;
import com.google.android.gms.internal.measurement.T1_2;

public final class PresenterModule_ProvideMoreTabPresenterFactory implements Factory<MoreTabPresenter> {
    private final PresenterModule module;
    private final Provider<MoreTabPresenterImpl> implProvider;

    public PresenterModule_ProvideMoreTabPresenterFactory(
            PresenterModule module,
            Provider<MoreTabPresenterImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideMoreTabPresenterFactory create(
            PresenterModule module,
            Provider<MoreTabPresenterImpl> implProvider) {
        return new PresenterModule_ProvideMoreTabPresenterFactory(module, implProvider);
    }

    public static MoreTabPresenter provideMoreTabPresenter(
            PresenterModule module,
            MoreTabPresenterImpl impl) {
        // The module alone decides which presenter comes back for the given impl; this factory
        // adds only the check below.
        MoreTabPresenter result = module.provideMoreTabPresenter(impl);
        // Ensures the provided presenter is not null
        T1_2.c(result);
        return result;
    }

    @Override
    public MoreTabPresenter get() {
        // implProvider is asked anew on every call, so whether impls are shared depends on that
        // provider rather than on this factory.
        return provideMoreTabPresenter(module, implProvider.get());
    }
}
