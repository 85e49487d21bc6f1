/*
 * Hands a received List to ChatLogicImpl.handleMessageList with the captured start id, chat id and
 * anchor id. The start id comes first in that call, though it is third in the constructor.
 */
package com.cysaria.domain.logic.impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ChatListFunction implements Function1 {
    public final Long startId;
    public final ChatLogicImpl chatLogic;
    public final long chatId;
    public final Long anchorId;

    public ChatListFunction(ChatLogicImpl chatLogic, long chatId, Long startId, Long anchorId) {
        this.startId = startId;
        this.chatLogic = chatLogic;
        this.chatId = chatId;
        this.anchorId = anchorId;
    }

    @Override
    public final Object invoke(Object obj) {
        return ChatLogicImpl.handleMessageList(this.startId, this.chatLogic, this.chatId, this.anchorId, (List) obj);
    }
}
