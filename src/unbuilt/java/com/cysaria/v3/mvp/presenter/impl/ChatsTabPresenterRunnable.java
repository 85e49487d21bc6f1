/*
 * Posts the outcome of hiding a chat back to ChatsTabPresenter as a Runnable, carrying the chat id
 * captured at construction.
 */
package com.cysaria.v3.mvp.presenter.impl;

// Runnable bound to a chat id; caseIndex selects which presenter step runs.
public final class ChatsTabPresenterRunnable implements Runnable {
    public final int caseIndex;
    public final long chatId;

    public ChatsTabPresenterRunnable(ChatsTabPresenter chatsTabPresenter, long j7, int i7) {
        this.caseIndex = i7;
        this.presenter = chatsTabPresenter;
        this.chatId = j7;
    }

    @Override
    public final void run() {
        // Index 0 reports a successful hide; any other index reports the hide error, both for the
        // same chat id.
        switch (this.caseIndex) {
            case 0:
                ChatsTabPresenter$hideChat$1.showHideSuccess(this.presenter, this.chatId);
                return;
            default:
                ChatsTabPresenter$hideChat$1.showHideError(this.presenter, this.chatId);
                return;
        }
    }

    public final ChatsTabPresenter presenter;
}
