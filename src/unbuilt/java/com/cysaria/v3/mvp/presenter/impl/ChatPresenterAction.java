/*
 * Wraps a ChatPresenterImpl and an index so one class can stand in for three different
 * one-argument presenter steps, each returning that step's result.
 */
package com.cysaria.v3.mvp.presenter.impl;

import M6.l_2;

import com.cysaria.domain.model.Partner;

// Single-argument callback; caseIndex selects which presenter step runs.
public final class ChatPresenterAction implements l_2 {
    public final int caseIndex;

    public ChatPresenterAction(ChatPresenterImpl chatPresenterImpl, int i7) {
        this.caseIndex = i7;
        this.presenter = chatPresenterImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Partner, Boolean or String to match the index; any index besides
        // 0 and 1 takes the String branch.
        switch (this.caseIndex) {
            case 0:
                return ChatPresenterImpl.onPartnerLoaded(this.presenter, (Partner) obj);
            case 1:
                return ChatPresenterImpl.emitBeat(this.presenter, (Boolean) obj);
            default:
                return ChatPresenterImpl$loadChatState$1$2.resolveWebAddressUrl(this.presenter, (String) obj);
        }
    }

    public final ChatPresenterImpl presenter;
}
