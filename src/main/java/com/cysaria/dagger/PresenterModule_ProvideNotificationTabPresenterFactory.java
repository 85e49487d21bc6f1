/*
 * Supplies a NotificationTabPresenter for a Dagger graph. get() resolves a
 * NotificationsTabPresenterImpl from the stored provider and hands it, with the module, to the
 * static provideNotificationTabPresenter. That method calls the module and rejects a null result
 * before returning it.
 */
package com.cysaria.dagger;

import presenters.NotificationTabPresenter;

import dagger.internal.Preconditions;

import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class PresenterModule_ProvideNotificationTabPresenterFactory implements Factory {
    private final PresenterModule module;
    /**
     * Raw Provider expected to yield NotificationsTabPresenterImpl. It is read only inside get(),
     * so construction never touches it and a mistyped binding fails at the cast there.
     */
    private final Provider implProvider;

    public PresenterModule_ProvideNotificationTabPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideNotificationTabPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideNotificationTabPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static NotificationTabPresenter provideNotificationTabPresenter(PresenterModule presenterModule, NotificationsTabPresenterImpl notificationsTabPresenterImpl) {
        NotificationTabPresenter provideNotificationTabPresenter = presenterModule.provideNotificationTabPresenter(notificationsTabPresenterImpl);
        Preconditions.checkNotNullFromProvides(provideNotificationTabPresenter);
        return provideNotificationTabPresenter;
    }

    @Override
    public NotificationTabPresenter get() {
        return provideNotificationTabPresenter(this.module, (NotificationsTabPresenterImpl) this.implProvider.get());
    }
}
