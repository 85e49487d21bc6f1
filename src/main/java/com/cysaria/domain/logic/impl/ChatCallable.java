/*
 * Wraps one chat load as a Callable so it can run later, using the ChatLogicImpl, chat id and
 * optional anchor id captured at construction.
 */
package com.cysaria.domain.logic.impl;

import java.util.concurrent.Callable;

public final class ChatCallable implements Callable {
    // selects which ChatLogicImpl loader is called
    public final int mode;
    public final ChatLogicImpl chatLogic;
    public final long chatId;
    public final Long anchorId;

    public ChatCallable(ChatLogicImpl chatLogic, long chatId, Long anchorId, int mode) {
        this.mode = mode;
        this.chatLogic = chatLogic;
        this.chatId = chatId;
        this.anchorId = anchorId;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        long chatId = this.chatId;
        ChatLogicImpl chatLogic = this.chatLogic;
        // Mode 0 loads messages. Every other value, not just 1, falls through to loadPage, so an
        // unexpected mode loads a page.
        switch (mode) {
            case 0:
                return ChatLogicImpl.loadMessages(chatLogic, chatId, this.anchorId);
            default:
                return ChatLogicImpl.loadPage(chatLogic, chatId, this.anchorId);
        }
    }
}
