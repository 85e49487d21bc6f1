/*
 * Passes a Long result to ChatLogicImpl.handleChatId along with the captured chat id and flag. The
 * constructor takes the flag first, unlike the field order.
 */
package com.cysaria.domain.logic.impl;

import kotlin.jvm.functions.Function1;

public final class ChatIdFunction implements Function1 {
    public final ChatLogicImpl chatLogic;
    public final long chatId;
    public final boolean flag;

    public ChatIdFunction(boolean flag, ChatLogicImpl chatLogic, long chatId) {
        this.chatLogic = chatLogic;
        this.chatId = chatId;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        return ChatLogicImpl.handleChatId(this.chatLogic, this.chatId, this.flag, (Long) obj);
    }
}
