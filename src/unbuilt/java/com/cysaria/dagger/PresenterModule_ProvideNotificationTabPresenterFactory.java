package com.cysaria.dagger;

import presenter.NotificationTabPresenter;

import androidx.work.G_2;

import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl;

import binding.Factory;

import provider.Provider2;

/**
 * Exposes NotificationsTabPresenterImpl (plural "Notifications") as NotificationTabPresenter
 * (singular). The two names differ, so keep both spellings when renaming.
 */
public final class PresenterModule_ProvideNotificationTabPresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider2 implProvider;

    public PresenterModule_ProvideNotificationTabPresenterFactory(PresenterModule presenterModule, Provider2 implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideNotificationTabPresenterFactory create(PresenterModule presenterModule, Provider2 implProvider) {
        return new PresenterModule_ProvideNotificationTabPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through G_2.f before it is returned.
     */
    public static NotificationTabPresenter provideNotificationTabPresenter(PresenterModule presenterModule, NotificationsTabPresenterImpl notificationsTabPresenterImpl) {
        NotificationTabPresenter provideNotificationTabPresenter = presenterModule.provideNotificationTabPresenter(notificationsTabPresenterImpl);
        G_2.f(provideNotificationTabPresenter);
        return provideNotificationTabPresenter;
    }

    /**
     * The implementation provider is queried on every call, with no caching here. If it yields
     * another type, the cast throws ClassCastException.
     */
    @Override
    public NotificationTabPresenter get() {
        return provideNotificationTabPresenter(this.module, (NotificationsTabPresenterImpl) this.implProvider.get());
    }
}
