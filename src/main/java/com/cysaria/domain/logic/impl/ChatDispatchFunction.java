/*
 * Routes a one-argument callback to one of three static ChatLogicImpl handlers, chosen by the mode
 * fixed at construction.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.dto.response.MessagesResponseDto;
import com.cysaria.v3.model.SendingMessage;

import kotlin.jvm.functions.Function1;

public final class ChatDispatchFunction implements Function1 {
    // selects which ChatLogicImpl callback is invoked
    public final int mode;
    public final ChatLogicImpl chatLogic;

    public ChatDispatchFunction(ChatLogicImpl chatLogic, int mode) {
        this.mode = mode;
        this.chatLogic = chatLogic;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to the type the chosen handler takes: mode 0 expects a
        // SendingMessage, 1 a MessagesResponseDto, and any other value a String. An argument of
        // the wrong type throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ChatLogicImpl.sendMessage(this.chatLogic, (SendingMessage) obj);
            case 1:
                return ChatLogicImpl.processMessagesResponse(this.chatLogic, (MessagesResponseDto) obj);
            default:
                return ChatLogicImpl.processText(this.chatLogic, (String) obj);
        }
    }
}
