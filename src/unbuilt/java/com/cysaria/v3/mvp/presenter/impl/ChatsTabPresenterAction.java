/*
 * Adapts two ChatsTabPresenter steps to one single-argument callback: mapping a chats error, or
 * loading chats for a string.
 */
package com.cysaria.v3.mvp.presenter.impl;

import M6.l_2;

// Single-argument callback; caseIndex selects which presenter step runs.
public final class ChatsTabPresenterAction implements l_2 {
    public final int caseIndex;

    public ChatsTabPresenterAction(ChatsTabPresenter chatsTabPresenter, int i7) {
        this.caseIndex = i7;
        this.presenter = chatsTabPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 needs a Throwable; any other index treats the argument as a String, and a wrong
        // type throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return ChatsTabPresenter.mapChatsError(this.presenter, (Throwable) obj);
            default:
                return ChatsTabPresenter.loadChats(this.presenter, (String) obj);
        }
    }

    public final ChatsTabPresenter presenter;
}
