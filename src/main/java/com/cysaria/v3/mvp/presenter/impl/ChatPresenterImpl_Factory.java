/*
 * Supplies ChatPresenterImpl for dependency injection: create keeps four providers, and each get
 * pulls one value from every provider and passes them to newInstance, which calls the constructor.
 * So every get returns a new presenter.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.ChatLogic;
import com.cysaria.domain.logic.UpdateLogic;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatPresenterImpl_Factory implements Factory {
    private final Provider analyticsProvider;
    private final Provider authLogicProvider;
    private final Provider chatLogicProvider;
    private final Provider updateLogicProvider;

    /**
     * Parameter order (auth, chat, update, analytics) must match create and newInstance; the
     * fields are declared in another order, so map them by name.
     */
    public ChatPresenterImpl_Factory(Provider authLogic, Provider chatLogic, Provider updateLogic, Provider analytics) {
        this.authLogicProvider = authLogic;
        this.chatLogicProvider = chatLogic;
        this.updateLogicProvider = updateLogic;
        this.analyticsProvider = analytics;
    }

    public static ChatPresenterImpl_Factory create(Provider authLogic, Provider chatLogic, Provider updateLogic, Provider analytics) {
        return new ChatPresenterImpl_Factory(authLogic, chatLogic, updateLogic, analytics);
    }

    public static ChatPresenterImpl newInstance(AuthLogic authLogic, ChatLogic chatLogic, UpdateLogic updateLogic, analytics.Analytics analytics) {
        return new ChatPresenterImpl(authLogic, chatLogic, updateLogic, analytics);
    }

    @Override
    public ChatPresenterImpl get() {
        // The providers are raw, so a wrongly bound value fails here with ClassCastException, not
        // at create.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (ChatLogic) this.chatLogicProvider.get(), (UpdateLogic) this.updateLogicProvider.get(), (analytics.Analytics) this.analyticsProvider.get());
    }
}
