/*
 * Captures a ChatPresenterImpl, a chat id and an index, then forwards each invoke argument,
 * together with that id, to one of three presenter steps.
 */
package com.cysaria.v3.mvp.presenter.impl;

import M6.l_2;

import com.cysaria.domain.model.ChatState;

import java.util.List;

// Single-argument callback bound to a chat id; caseIndex selects which presenter step runs.
public final class ChatPresenterLongAction implements l_2 {
    public final int caseIndex;
    /**
     * Fixed at construction and passed unchanged to every step.
     */
    public final long chatId;
    public final ChatPresenterImpl presenter;

    public ChatPresenterLongAction(ChatPresenterImpl chatPresenterImpl, long j7, int i7) {
        this.caseIndex = i7;
        this.presenter = chatPresenterImpl;
        this.chatId = j7;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 expects a List, 1 a ChatState, anything else a String; a mismatched argument
        // throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return ChatPresenterImpl.buildPartnerMessages(this.presenter, this.chatId, (List) obj);
            case 1:
                return ChatPresenterImpl.initModelAndUpdates(this.presenter, this.chatId, (ChatState) obj);
            default:
                return ChatPresenterImpl.latestMessagesFor(this.presenter, this.chatId, (String) obj);
        }
    }
}
