/*
 * Adapts a load-failure callback: the Throwable it receives is passed to
 * ChatLogicImpl.handleLoadError together with the chat id, flag and anchor id captured when this
 * function was built.
 */
package com.cysaria.domain.logic.impl;

import kotlin.jvm.functions.Function1;

public final class ChatErrorFunction implements Function1 {
    public final ChatLogicImpl chatLogic;
    public final long chatId;
    public final boolean flag;
    public final Long anchorId;

    public ChatErrorFunction(ChatLogicImpl chatLogic, long chatId, boolean flag, Long anchorId) {
        this.chatLogic = chatLogic;
        this.chatId = chatId;
        this.flag = flag;
        this.anchorId = anchorId;
    }

    @Override
    public final Object invoke(Object obj) {
        return ChatLogicImpl.handleLoadError(this.chatLogic, this.chatId, this.flag, this.anchorId, (Throwable) obj);
    }
}
