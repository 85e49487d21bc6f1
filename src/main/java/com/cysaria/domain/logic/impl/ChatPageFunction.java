/*
 * Page-loading callback for one chat and anchor id, which routes its argument to one of two
 * ChatLogicImpl handlers by mode.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.dto.response.MessagesResponseDto;

import kotlin.jvm.functions.Function1;

public final class ChatPageFunction implements Function1 {
    // selects which ChatLogicImpl callback is invoked
    public final int mode;
    public final ChatLogicImpl chatLogic;
    public final long chatId;
    public final Long anchorId;

    public ChatPageFunction(ChatLogicImpl chatLogic, long chatId, Long anchorId, int mode) {
        this.mode = mode;
        this.chatLogic = chatLogic;
        this.chatId = chatId;
        this.anchorId = anchorId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any nonzero mode treats the argument as a Long id for handlePageId, and only mode 0
        // expects a MessagesResponseDto. The caller must therefore pair the mode with the item
        // type of the stream.
        if (this.mode != 0) {
            return ChatLogicImpl.handlePageId(this.chatLogic, this.chatId, this.anchorId, (Long) obj);
        }
        return ChatLogicImpl.handlePageResponse(this.chatLogic, this.chatId, this.anchorId, (MessagesResponseDto) obj);
    }
}
