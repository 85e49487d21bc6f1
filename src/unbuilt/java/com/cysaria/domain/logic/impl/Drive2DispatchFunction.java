/*
 * Routes a single argument to one of two static handlers on its logic object, chosen by mode.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.dto.response.ContactsResponseDto;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class Drive2DispatchFunction implements Function1 {
    // selects which Drive2LogicImpl callback is invoked
    public final int mode;
    public final Drive2LogicImpl drive2Logic;

    public Drive2DispatchFunction(Drive2LogicImpl drive2Logic, int mode) {
        this.mode = mode;
        this.drive2Logic = drive2Logic;
    }

    @Override
    public final Object invoke(Object obj) {
        // A nonzero mode expects a List and saves chats. Mode 0 expects a ContactsResponseDto and
        // computes the unread-partners update. Pairing a mode with the wrong input type throws
        // ClassCastException.
        if (this.mode != 0) {
            return Drive2LogicImpl.saveChats(this.drive2Logic, (List) obj);
        }
        return Drive2LogicImpl.computeUnreadPartnersUpdate(this.drive2Logic, (ContactsResponseDto) obj);
    }
}
