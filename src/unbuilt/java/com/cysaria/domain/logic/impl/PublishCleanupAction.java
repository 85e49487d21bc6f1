/*
 * A no-argument action that runs one of two cleanups on its target, chosen by mode.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl;

import rx.functions.Action0;

public final class PublishCleanupAction implements Action0 {
    // 0: publish logic cleanup, otherwise chat presenter cleanup
    public final int mode;
    public final Object target;

    public PublishCleanupAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void call() {
        int mode = this.mode;
        Object target = this.target;
        // Any nonzero mode casts the target to ChatPresenterImpl and clears its history
        // subscription, while mode 0 expects a PublishLogicImpl. A target of the other type throws
        // ClassCastException.
        if (mode != 0) {
            ChatPresenterImpl.clearHistorySubscription((ChatPresenterImpl) target);
        } else {
            PublishLogicImpl.cleanup((PublishLogicImpl) target);
        }
    }
}
