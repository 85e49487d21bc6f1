/*
 * Supplies the chat presenter binding for a Dagger graph. get() obtains a ChatPresenterImpl from
 * the stored provider and passes it to PresenterModule.provideChatPresenter, whose result is
 * exposed as a ChatItemAdapter. The static method does both the call and the null check, so both
 * entry points share them.
 */
package com.cysaria.dagger;

import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import presenters.ChatItemAdapter;

public final class PresenterModule_ProvideChatPresenterFactory implements Factory {
    private final PresenterModule module;
    /**
     * Raw Provider whose result is cast to ChatPresenterImpl in get(), so a provider of the wrong
     * type surfaces as a ClassCastException there, not at construction.
     */
    private final Provider implProvider;

    public PresenterModule_ProvideChatPresenterFactory(PresenterModule presenterModule, Provider implProvider) {
        this.module = presenterModule;
        this.implProvider = implProvider;
    }

    public static PresenterModule_ProvideChatPresenterFactory create(PresenterModule presenterModule, Provider implProvider) {
        return new PresenterModule_ProvideChatPresenterFactory(presenterModule, implProvider);
    }

    /**
     * Static entry point for callers that already hold the implementation. The module's result
     * goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static ChatItemAdapter provideChatPresenter(PresenterModule presenterModule, ChatPresenterImpl chatPresenterImpl) {
        ChatItemAdapter provideChatPresenter = presenterModule.provideChatPresenter(chatPresenterImpl);
        Preconditions.checkNotNullFromProvides(provideChatPresenter);
        return provideChatPresenter;
    }

    @Override
    public ChatItemAdapter get() {
        return provideChatPresenter(this.module, (ChatPresenterImpl) this.implProvider.get());
    }
}
