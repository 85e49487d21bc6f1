package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl;

import presenter.ChatItemAdapter;

import binding.Factory;

import provider.Provider2;

/**
 * Exposes ChatPresenterImpl as a ChatItemAdapter through PresenterModule.
 */
public final class PresenterModule_ProvideChatPresenterFactory implements Factory {
    private final PresenterModule module;
    private final Provider2 implProvider;

    public PresenterModule_ProvideChatPresenterFactory(PresenterModule presenterModule, Provider2 implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideChatPresenterFactory create(PresenterModule presenterModule, Provider2 implProvider) {
        return new PresenterModule_ProvideChatPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through G_2.f before it is returned.
     */
    public static ChatItemAdapter provideChatPresenter(PresenterModule presenterModule, ChatPresenterImpl chatPresenterImpl) {
        ChatItemAdapter provideChatPresenter = presenterModule.provideChatPresenter(chatPresenterImpl);
        G_2.f(provideChatPresenter);
        return provideChatPresenter;
    }

    /**
     * The implementation provider is queried on every call. Whether repeated calls share one
     * instance depends on that provider. A wrong type fails at the cast.
     */
    @Override
    public ChatItemAdapter get() {
        return provideChatPresenter(this.module, (ChatPresenterImpl) this.implProvider.get());
    }
}
