/*
 * Interface for one-to-one chat work keyed by partner user id: queued outgoing messages, sending,
 * paging history, clearing, blocking and notification ids.
 */
package com.cysaria.domain.logic;

import com.cysaria.domain.model.ChatState;
import com.cysaria.domain.model.Partner;
import com.cysaria.v3.model.ChatMessage;
import com.cysaria.v3.model.SendingMessage;

import java.util.List;

import rx.Observable;

public interface ChatLogic {

    /**
     * The limit is also declared in Companion; both values must stay equal.
     */
    int MAX_CHAT_MESSAGE_LENGTH = 16000;
    Companion COMPANION = Companion.INSTANCE;

    List<SendingMessage> querySendingMessages(long contactUserId);

    int getPartnerNotificationId(long partnerUserId);

    void insertSendMessage(SendingMessage sendingMessage);


    /**
     * Observable counterpart of scheduleSendAll, which takes the same id and returns nothing.
     */
    Observable<Boolean> sendAllObservable(Long partnerUserId);

    void scheduleSendAll(Long partnerUserId);

    Observable<ChatState> chatStateObservable(long partnerUserId);

    Observable<?> clearMessagesObservable(long partnerUserId);

    Observable<?> blockUser(long partnerUserId);

    /**
     * Takes a boxed chat message id, so a null value is accepted.
     */
    Observable<ChatPage> previousMessagesObservable(long partnerUserId, Long chatMessagesChatId);

    Observable<Partner> queryPartnerObservable(long partnerUserId);

    Observable<List<ChatMessage>> latestMessagesObservable(long partnerUserId, boolean markAsRead);

    final class Companion {
        public static final int MAX_CHAT_MESSAGE_LENGTH = 16000;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

}
