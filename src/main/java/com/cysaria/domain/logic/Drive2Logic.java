/*
 * Interface over the chat partner list: listing chats, hiding one, recording a partner's latest
 * unread message and emitting unread updates as a pair of id lists.
 */
package com.cysaria.domain.logic;

import com.cysaria.domain.model.Partner;

import java.util.List;

import kotlin.Pair;

import rx.Observable;

public interface Drive2Logic {
    void updateUnreadMessage(long appUserId, String userName, long lastChatMessageId, String lastMessageBody);

    Observable<List<Partner>> getChats();

    Observable<Boolean> hideChat(long appUserId);

    Observable<Pair<List<Long>, List<Long>>> getUnreadPartnersUpdate();

}
