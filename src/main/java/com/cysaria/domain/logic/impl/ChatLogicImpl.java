package com.cysaria.domain.logic.impl;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.wiring.DbProvider;
import app.wiring.PartnerDeleteTask;
import app.wiring.SaveMessagesTask;

import com.cysaria.android.job.ChatWorker;
import com.cysaria.domain.api.SendingMessageFunction;
import com.cysaria.domain.api.dto.response.MessagesResponseDto;
import com.cysaria.domain.api.dto.response.PartnerDto;
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto;
import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.logic.ChatLogic;
import com.cysaria.domain.logic.ChatPage;
import com.cysaria.domain.logic.DtoMapper;
import com.cysaria.domain.model.ChatState;
import com.cysaria.domain.model.Partner;
import com.cysaria.domain.prefs.NotificationPrefs;
import com.cysaria.logic.api.model.ImageType;
import com.cysaria.logic.api.model.Message;
import com.cysaria.v3.database.room.DriveDatabase;
import com.cysaria.v3.model.ChatMessage;
import com.cysaria.v3.model.SendingMessage;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Chats with one partner at a time. Messages come from the site and are kept in the ORMLite
 * database, so history pages can be shown from it when the site can't be reached; messages written
 * by the user wait in the sending table until the site has them.
 */
public final class ChatLogicImpl implements ChatLogic {
    /**
     * Input key of ChatWorker: the partner whose waiting messages it sends; absent for all partners.
     */
    public static final String DATA_PARTNER_ID = "data_partnerId";

    /**
     * Messages in one page of stored history.
     */
    private static final int PAGE_SIZE = 40;

    /**
     * Messages and waiting messages live in the ORMLite database. Partners of the chat list live
     * in the Room database.
     */
    private final Context context;
    private final Drive2Api api;
    private final DbProvider ormDatabase;
    private final DriveDatabase roomDatabase;
    private final NotificationPrefs notificationPrefs;

    public ChatLogicImpl(Context context, Drive2Api api, DbProvider ormDatabase, DriveDatabase roomDatabase,
            NotificationPrefs notificationPrefs) {
        this.context = context;
        this.api = api;
        this.ormDatabase = ormDatabase;
        this.roomDatabase = roomDatabase;
        this.notificationPrefs = notificationPrefs;
    }

    /**
     * Oldest first, in the order they were written.
     */
    @Override
    public List<SendingMessage> querySendingMessages(long contactUserId) {
        // Waiting messages are sent in this order, so their time field decides the order in which
        // the site receives them. Every waiting message needs a non-null time, or the sort throws.
        List<SendingMessage> messages = sendingMessageDao().queryForEq(SendingMessage.COLUMN_PARTNER_ID, contactUserId);
        Collections.sort(messages, (first, second) -> first.getTime().compareTo(second.getTime()));
        return messages;
    }

    /**
     * The same partner always gets the same notification id.
     */
    @Override
    public int getPartnerNotificationId(long partnerUserId) {
        return notificationPrefs.getNotificationId(String.valueOf(partnerUserId));
    }

    @Override
    public void insertSendMessage(SendingMessage sendingMessage) {
        // The key is the client id, so storing a message again replaces its waiting copy rather
        // than duplicating it. The upload step relies on this.
        sendingMessageDao().createOrUpdate(sendingMessage);
    }

    /**
     * Sends the waiting messages of the partner (of every partner when null) one by one, oldest
     * first, and emits true after each one. A failure ends the stream; the unsent messages keep
     * waiting.
     */
    @Override
    public Observable<Boolean> sendAllObservable(Long partnerUserId) {
        // The instances with modes 0 and 2 are created once and shared by every subscription of
        // the returned stream.
        ChatDispatchFunction send = new ChatDispatchFunction(this, 0);
        ChatDispatchFunction sent = new ChatDispatchFunction(this, 2);
        // defer reads the table at subscription time, so each resubscription sends what is waiting
        // at that moment. concatMap sends one message at a time and keeps the order. With flatMap,
        // messages could reach the site out of order.
        return Observable.defer(() -> Observable.from(partnerUserId != null
                        ? querySendingMessages(partnerUserId)
                        : queryAllSendingMessages()))
                .concatMap(message -> (Observable<String>) send.invoke(message))
                .map(clientId -> (Boolean) sent.invoke(clientId))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Leaves the sending to ChatWorker, which runs once the device is online; a newer request for
     * the same partner replaces a pending one.
     */
    @Override
    public void scheduleSendAll(Long partnerUserId) {
        Data.Builder input = new Data.Builder();
        // Without the key the worker sends the messages of every partner.
        if (partnerUserId != null) {
            input.putLong(DATA_PARTNER_ID, partnerUserId);
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ChatWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input.build())
                .build();
        // The unique name includes the id: 42 gives "chat_send_work42", null gives
        // "chat_send_worknull". A request for one partner therefore never replaces a pending
        // request for another partner or for all partners.
        WorkManager.getInstance(context)
                .enqueueUniqueWork("chat_send_work" + partnerUserId, ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public Observable<ChatState> chatStateObservable(long partnerUserId) {
        ChatDispatchFunction state = new ChatDispatchFunction(this, 1);
        return api.canSendMessages(partnerUserId, null)
                .map(response -> (ChatState) state.invoke(response))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The stored messages of the partner, sent and waiting, are deleted once the site has cleared
     * the history.
     */
    @Override
    public Observable<?> clearMessagesObservable(long partnerUserId) {
        // The stored messages are deleted only after the site cleared the history. On an error,
        // nothing stored changes.
        return api.clearMessages(partnerUserId)
                .doOnNext(ignored -> chatMessageDao().callBatchTasks(new PartnerDeleteTask(ormDatabase, partnerUserId, 0)))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<?> blockUser(long partnerUserId) {
        return api.blockUser(partnerUserId, true).subscribeOn(Schedulers.io());
    }

    /**
     * The page older than the given message (the newest page when null), from the site; without a
     * connection, from the stored messages.
     */
    @Override
    public Observable<ChatPage> previousMessagesObservable(long partnerUserId, Long chatMessagesChatId) {
        ChatPageFunction page = new ChatPageFunction(this, partnerUserId, chatMessagesChatId, 1);
        ChatErrorFunction stored = new ChatErrorFunction(this, partnerUserId, true, chatMessagesChatId);
        // The page is loaded inside flatMap, so its errors reach onErrorResumeNext. Only an
        // IOException falls back to the stored page.
        return Observable.just(chatMessagesChatId)
                .flatMap(anchorId -> (Observable<ChatPage>) page.invoke(anchorId))
                .onErrorResumeNext(error -> (Observable<ChatPage>) stored.invoke(error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The stored partner of the chat list; null when the partner is not stored.
     */
    @Override
    public Observable<Partner> queryPartnerObservable(long partnerUserId) {
        return Observable.fromCallable((Callable<Partner>) new PartnerDeleteTask(this, partnerUserId, 1))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The messages newer than the newest stored one, saved before they are emitted. Until the chat
     * shows history (markAsRead false) the newest page is asked for instead, and the stored history
     * is dropped when none of that page is stored, as it no longer joins the new messages.
     */
    @Override
    public Observable<List<ChatMessage>> latestMessagesObservable(long partnerUserId, boolean markAsRead) {
        ChatIdFunction latest = new ChatIdFunction(markAsRead, this, partnerUserId);
        // The newest stored id is read at subscription time, not when the stream is built.
        return Observable.fromCallable((Callable<Long>) new ChatCallable(this, partnerUserId, null, 0))
                .flatMap(newestId -> (Observable<List<ChatMessage>>) latest.invoke(newestId))
                .subscribeOn(Schedulers.io());
    }

    private RuntimeExceptionDao<ChatMessage, Long> chatMessageDao() {
        // The DAO is looked up on every call, not kept in a field.
        return ormDatabase.getInstance().getChatMessageDao();
    }

    private RuntimeExceptionDao<SendingMessage, String> sendingMessageDao() {
        return ormDatabase.getInstance().getSendingMessageDao();
    }

    private List<SendingMessage> queryAllSendingMessages() {
        // Messages of all partners are sorted together by time, so sending follows the order in
        // which they were written across chats.
        List<SendingMessage> messages = sendingMessageDao().queryForAll();
        Collections.sort(messages, (first, second) -> first.getTime().compareTo(second.getTime()));
        return messages;
    }

    /**
     * The partner's stored messages, newest first, at most limit of them; with beforeMillis only
     * those older than that time.
     */
    private List<ChatMessage> storedMessages(long partnerId, Long beforeMillis, long limit) {
        try {
            QueryBuilder<ChatMessage, Long> builder = chatMessageDao().queryBuilder();
            // Newest first with a limit, so the limit keeps the newest rows of the range.
            builder.orderBy(ChatMessage.COLUMN_TIMESTAMP, false).limit(limit);
            Where<ChatMessage, Long> where = builder.where().eq(ChatMessage.COLUMN_PARTNER_ID, partnerId);
            if (beforeMillis != null) {
                where.and().lt(ChatMessage.COLUMN_TIMESTAMP, beforeMillis);
            }
            return builder.query();
        } catch (SQLException e) {
            // The exception is made unchecked, so the callables and Rx lambdas that call this need
            // not declare it. It reaches subscribers as a plain error, not an IOException.
            throw new RuntimeException(e);
        }
    }

    private static List<ChatMessage> chatMessages(List<Message> messages, long partnerId) {
        List<ChatMessage> chatMessages = new ArrayList<>(messages.size());
        for (Message message : messages) {
            // Every message is bound to the partner of the response or chat, not to its own
            // sender.
            chatMessages.add(new ChatMessage(message, partnerId));
        }
        return chatMessages;
    }

    private void save(Long before, long partnerId, List<ChatMessage> messages, boolean deleteIfEmpty) {
        // All deletes and inserts of one save run as a single batch.
        chatMessageDao().callBatchTasks(new SaveMessagesTask(ormDatabase, before, partnerId, messages, deleteIfEmpty));
    }

    /**
     * The id of the partner's newest stored message; anchorId when none is stored.
     */
    public static Long loadMessages(ChatLogicImpl chatLogic, long chatId, Long anchorId) {
        List<ChatMessage> newest = chatLogic.storedMessages(chatId, null, 1);
        // anchorId is usually null here, so an empty store makes the caller ask the site for the
        // newest page.
        return newest.isEmpty() ? anchorId : Long.valueOf(newest.get(0).getId());
    }

    /**
     * The stored page older than the anchor message (the newest stored page when null or not
     * stored). There may be more while the page is full.
     */
    public static ChatPage loadPage(ChatLogicImpl chatLogic, long chatId, Long anchorId) {
        // An anchor that is not stored gives no time bound, so the newest stored page is returned.
        ChatMessage anchor = anchorId != null ? chatLogic.chatMessageDao().queryForId(anchorId) : null;
        // One row more than a page is asked for, to learn whether more exist without counting. For
        // example, 41 rows give hasMore true and the first 40; 40 rows give hasMore false.
        List<ChatMessage> messages = chatLogic.storedMessages(chatId, anchor != null ? anchor.getTimeMillis() : null, PAGE_SIZE + 1);
        boolean hasMore = messages.size() > PAGE_SIZE;
        return new ChatPage(hasMore ? messages.subList(0, PAGE_SIZE) : messages, hasMore);
    }

    /**
     * Uploads the photo of an image message first, once: the uploaded url is stored with the
     * message, so a retry sends it without uploading again. Emits the message's client id.
     */
    public static Observable<String> sendMessage(ChatLogicImpl chatLogic, SendingMessage message) {
        Observable<SendingMessage> ready;
        // The upload runs only while no uploaded URL is stored. The message is saved with it
        // before sending, so a failed send retries without uploading again.
        if (message.isImage() && message.getUploadedImageUrl() == null) {
            SendingMessageFunction uploaded = new SendingMessageFunction(message, 1);
            ready = chatLogic.api
                    .uploadImage(message.getLocalImageUriString(), ImageType.CHAT_PHOTO.getImageType(), false)
                    .map(photo -> (SendingMessage) uploaded.invoke(photo))
                    .doOnNext(chatLogic::insertSendMessage);
        } else {
            ready = Observable.just(message);
        }
        return ready.flatMap(chatLogic.api::sendMessage);
    }

    public static SendingMessage withUploadedPhoto(SendingMessage message, UploadedPhotoIdDto photo) {
        // The same instance is changed and returned, so the stored copy and the one being sent
        // carry the same value.
        message.setUploadedImageUrl(photo.getId());
        return message;
    }

    /**
     * A message the site has is no longer waiting.
     */
    public static Boolean processText(ChatLogicImpl chatLogic, String clientId) {
        chatLogic.sendingMessageDao().deleteById(clientId);
        return Boolean.TRUE;
    }

    /**
     * The partner as the site sends it, and whether messages can be sent to them.
     */
    public static ChatState processMessagesResponse(ChatLogicImpl chatLogic, MessagesResponseDto response) {
        PartnerDto partner = response.getPartner();
        // A response without a partner becomes an error of the stream.
        if (partner == null) {
            throw new IllegalStateException("No partner in the messages response");
        }
        // A missing status counts as UNKNOWN_REASON, never as null.
        String status = partner.getStatus() != null ? partner.getStatus() : Partner.UNKNOWN_REASON;
        return new ChatState(DtoMapper.createPartner(partner), status);
    }

    public static Partner processPartner(ChatLogicImpl chatLogic, long partnerId) {
        return chatLogic.roomDatabase.getPartnerDao().getById(partnerId);
    }

    /**
     * While the chat shows history, only the messages newer than the newest stored one are asked
     * for; before that, the newest page.
     */
    public static Observable<List<ChatMessage>> handleChatId(ChatLogicImpl chatLogic, long chatId, boolean flag, Long newestId) {
        // With flag false, startId is null. The newest page is then asked for, and the save may
        // drop stored history that doesn't join it.
        Long startId = flag ? newestId : null;
        ChatMessagesFunction messages = new ChatMessagesFunction(chatLogic, flag);
        ChatListFunction saved = new ChatListFunction(chatLogic, chatId, startId, null);
        return chatLogic.api.getLatestMessages(chatId, startId)
                .map(response -> (List<ChatMessage>) messages.invoke(response))
                .map(list -> (List<ChatMessage>) saved.invoke(list));
    }

    /**
     * The response's messages; with markAsRead, the partner's unread counter of the chat list is
     * reset as well.
     */
    public static List<ChatMessage> handleMessagesResponse(ChatLogicImpl chatLogic, boolean markAsRead, MessagesResponseDto response) {
        // The response must carry the partner; the id of the stored messages comes from it.
        long partnerId = response.getPartner().getId();
        if (markAsRead) {
            chatLogic.markRead(partnerId);
        }
        return chatMessages(response.getMessages(), partnerId);
    }

    public static List<ChatMessage> handleMessageList(Long startId, ChatLogicImpl chatLogic, long chatId, Long anchorId, List<ChatMessage> messages) {
        // History is dropped only when the newest page was asked for and none of it is stored. A
        // request newer than a stored message only adds messages.
        chatLogic.save(anchorId, chatId, messages, startId == null);
        return messages;
    }

    /**
     * The site's page older than pageAnchor.
     */
    public static Observable<ChatPage> handlePageId(ChatLogicImpl chatLogic, long chatId, Long anchorId, Long pageAnchor) {
        ChatPageFunction page = new ChatPageFunction(chatLogic, chatId, anchorId, 0);
        return chatLogic.api.getOlderMessages(chatId, pageAnchor).map(response -> (ChatPage) page.invoke(response));
    }

    /**
     * The page is stored as it came; the stored messages around it stay.
     */
    public static ChatPage handlePageResponse(ChatLogicImpl chatLogic, long chatId, Long anchorId, MessagesResponseDto response) {
        List<ChatMessage> messages = chatMessages(response.getMessages(), chatId);
        // A history page never deletes anything, because it has no anchor and deleteIfEmpty is
        // false.
        chatLogic.save(null, chatId, messages, false);
        return new ChatPage(messages, response.getHasMore());
    }

    /**
     * A failed connection falls back to the stored page when fromStore is set; other errors stay.
     */
    public static Observable<ChatPage> handleLoadError(ChatLogicImpl chatLogic, long chatId, boolean fromStore, Long anchorId, Throwable error) {
        // IOException covers a missing connection and timeouts. Every other error, including a
        // database error in the fallback path, goes to the subscriber.
        if (fromStore && error instanceof IOException) {
            return Observable.fromCallable((Callable<ChatPage>) new ChatCallable(chatLogic, chatId, anchorId, 1));
        }
        return Observable.error(error);
    }

    private void markRead(long partnerId) {
        Partner partner = roomDatabase.getPartnerDao().getById(partnerId);
        // An unknown partner or a zero counter needs no write.
        if (partner == null || partner.getNewMessagesCount() == 0) {
            return;
        }
        // Every field is copied except the counter, in constructor order. A new Partner field has
        // to be added to this call, or it is lost on every read.
        roomDatabase.getPartnerDao().update(new Partner(partner.getUserId(), partner.getUserUrl(), partner.getName(),
                partner.getNameColor(), partner.getNameColorAlt(), partner.getAvatarUri(), partner.getThumbnailColor(),
                0, partner.getLastMessage(), partner.getLastMessagesTimeMillis(), partner.getLastMessageTimeText(),
                partner.isBusinessAccount(), partner.getDeleted(), partner.isSystem()));
    }
}
