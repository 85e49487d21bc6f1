/*
 * Lets a ChatPresenterImpl refresh step be posted as a Runnable, chosen by the stored index.
 */
package com.cysaria.v3.mvp.presenter.impl;

// Runnable whose caseIndex selects which presenter step runs.
public final class ChatPresenterRunnable implements Runnable {
    public final int caseIndex;

    public ChatPresenterRunnable(ChatPresenterImpl chatPresenterImpl, int i7) {
        this.caseIndex = i7;
        this.presenter = chatPresenterImpl;
    }

    @Override
    public final void run() {
        // Only index 0 runs refreshView; every other value runs the history refresh from the
        // nested loadHistoryData class.
        switch (this.caseIndex) {
            case 0:
                ChatPresenterImpl.refreshView(this.presenter);
                return;
            default:
                ChatPresenterImpl$loadHistoryData$2.refreshHistoryView(this.presenter);
                return;
        }
    }

    public final ChatPresenterImpl presenter;
}
