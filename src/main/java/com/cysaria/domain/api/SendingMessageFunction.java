/*
 * A single Function1 whose kind picks the mapping. Kind 0 reads the argument as a
 * MessagesResponseDto for Drive2ApiImpl.extractClientId. Any other kind reads it as an
 * UploadedPhotoIdDto for ChatLogicImpl.withUploadedPhoto. Both use the stored SendingMessage.
 */
package com.cysaria.domain.api;

import kotlin.jvm.functions.Function1;

import com.cysaria.domain.api.dto.response.MessagesResponseDto;
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto;
import com.cysaria.domain.logic.impl.ChatLogicImpl;
import com.cysaria.v3.model.SendingMessage;

public final class SendingMessageFunction implements Function1 {
    public final int kind;
    public final SendingMessage sendingMessage;

    public SendingMessageFunction(SendingMessage sendingMessage, int kind) {
        this.kind = kind;
        this.sendingMessage = sendingMessage;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Drive2ApiImpl.extractClientId(this.sendingMessage, (MessagesResponseDto) obj);
            // Kinds 1, 2 and any other non-zero value all land here.
            default:
                return ChatLogicImpl.withUploadedPhoto(this.sendingMessage, (UploadedPhotoIdDto) obj);
        }
    }
}
