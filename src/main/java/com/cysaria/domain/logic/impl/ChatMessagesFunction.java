/*
 * Passes each MessagesResponseDto it receives to ChatLogicImpl.handleMessagesResponse, together
 * with the boolean flag fixed at construction. It holds no other state, so one instance can serve
 * many responses.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.dto.response.MessagesResponseDto;

import kotlin.jvm.functions.Function1;

public final class ChatMessagesFunction implements Function1 {
    public final ChatLogicImpl chatLogic;
    public final boolean flag;

    public ChatMessagesFunction(ChatLogicImpl chatLogic, boolean flag) {
        this.chatLogic = chatLogic;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        return ChatLogicImpl.handleMessagesResponse(this.chatLogic, this.flag, (MessagesResponseDto) obj);
    }
}
