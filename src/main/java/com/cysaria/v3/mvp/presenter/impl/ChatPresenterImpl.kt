/*
 * Runs one chat conversation for a ChatScreen. attach records the partner id. onViewAttached then
 * loads the partner, which loads the chat state, which builds a ChatDataModel and starts a polling
 * stream driven by beatSubject; each poll pairs the latest server messages with locally queued
 * outgoing ones. Sending queues a message, shows it at once and restarts a send-all stream whose
 * emissions fire beatSubject to re-poll. Older history is fetched page by page as the list nears
 * its end. onBeforeViewDetached tears polling down and passes unfinished sends to scheduleSendAll.
 */
package com.cysaria.v3.mvp.presenter.impl

import views.ChatScreen
import presenters.ChatItemAdapter
import app.ui2.RefreshPoller
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.ChatLogic
import com.cysaria.domain.logic.ChatPage
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.ChatState
import com.cysaria.domain.model.Partner
import com.cysaria.domain.model.WebAddressMap
import com.cysaria.v3.model.ChatMessage
import com.cysaria.v3.model.SendingMessage
import com.cysaria.v3.mvp.core.AuthPresenter
import com.cysaria.v3.mvp.core.ViewErrorObserver
import com.cysaria.v3.mvp.model.ChatDataModel
import androidx.core.app.NotificationManagerCompat
import imaging.ImageUtils
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers.mainThread
import rx.subjects.BehaviorSubject
import analytics.Analytics
import java.io.File

class ChatPresenterImpl(authLogic: AuthLogic,
                        private val chatLogic: ChatLogic,
                        private val updateLogic: UpdateLogic,
                        private val analytics: Analytics) : AuthPresenter<ChatScreen>(authLogic), ChatItemAdapter {
    /**
     * Null until attach; every loader and action quietly does nothing while it is null.
     */
    private var partnerId: Long? = null

    // Each emission triggers a new request for the latest messages.
    private val beatSubject = BehaviorSubject.create(true)

    /**
     * Null until the first chat state arrives. It is rebuilt on every chat state emission and
     * cleared by attach when the partner changes.
     */
    internal var model: ChatDataModel? = null

    /**
     * For these request fields, a non-null value with isUnsubscribed false means the request is
     * still running; the methods use this to refuse duplicate starts.
     */
    private var loadPartnerSubscription: Subscription? = null
    private var loadStateSubscription: Subscription? = null
    private var blockSubscription: Subscription? = null
    private var clearMessagesSubscription: Subscription? = null
    private var historySubscription: Subscription? = null

    private var pulseSubscription: Subscription? = null
    private var sendSubscription: Subscription? = null

    /**
     * Reports zero rows until the model exists.
     */
    override val messagesCount: Int get() = model?.getMessagesSize() ?: 0

    override val allImageUrls: List<String> get() = model?.getAllImageUrls() ?: listOf()

    /**
     * Messaging counts as allowed until a model exists to say otherwise.
     */
    override val isMessagingAllowed: Boolean get() = model?.isSendingAllowed() ?: true

    override fun loadPartnerInfo() {
        val partnerId = partnerId ?: return
        if (loadPartnerSubscription?.isUnsubscribed == false) return

        // doOnNext runs before observeOn, so loadChatState is started off the main thread for each
        // partner emission; its own guard stops a second concurrent state stream.
        loadPartnerSubscription = chatLogic.queryPartnerObservable(partnerId)
                .doOnNext { loadChatState() }
                .observeOn(mainThread())
                .subscribe(object : ViewErrorObserver<Partner?>(this) {
                    override fun onNext(partner: Partner?) {
                        partner?.let {
                            ifViewAttached { bindPartner(it) }
                        }
                    }
                })
    }

    private fun loadChatState() {
        val partnerId = partnerId ?: return
        if (loadStateSubscription?.isUnsubscribed == false) return

        // doOnNext replaces the model on the emitting thread before the view callback runs on the
        // main thread. startDataUpdates then either builds the polling stream or, if it already
        // exists, just beats it.
        loadStateSubscription = chatLogic.chatStateObservable(partnerId)
                .doOnNext {
                    model = ChatDataModel(it.partner)
                    startDataUpdates(partnerId)
                }
                .observeOn(mainThread())
                .subscribe(object : ViewErrorObserver<ChatState>(this) {
                    override fun onError(e: Throwable) {
                        ifViewAttached { showLoadError(e) }
                    }

                    override fun onNext(state: ChatState) {
                        ifViewAttached {
                            bindPartner(state.partner)
                        }
                        // The status is pushed only when it differs. The lambda lets the model
                        // resolve web address types into URLs through updateLogic.
                        if (model?.partnerStatus != state.status) {
                            model?.updatePartnerStatus(state.status) { getUrlByWebAddressType(it) }
                        }
                    }
                })
    }

    private fun loadHistoryData(partnerId: Long) {
        // && binds tighter than ||. Loading is skipped when a model exists but does not contain
        // history, or when a page request is already held.
        if (model != null && !model!!.containsHistory() || historySubscription != null) {
            return
        }
        val oldestId = model?.getOldestMessageId()
        // The field is reset in doOnUnsubscribe, which in RxJava 1 also fires once the stream
        // terminates, so the next page can then be requested.
        historySubscription = chatLogic.previousMessagesObservable(partnerId, oldestId)
                .retryWhen(RefreshPoller())
                .doOnUnsubscribe { historySubscription = null }
                .observeOn(mainThread())
                .subscribe(object : ViewErrorObserver<ChatPage>(this) {
                    override fun onError(e: Throwable) {
                        ifViewAttached {
                            showLoadError(e)
                        }
                    }

                    override fun onNext(messages: ChatPage) {
                        // hasMore is inverted into the model's "all history retrieved" flag. An
                        // empty page still updates that flag but does not redraw.
                        model?.addHistory(messages.messages, !messages.hasMore)
                        if (!messages.messages.isEmpty()) {
                            runViewAction {
                                ifViewAttached { notifyChatUpdated() }
                            }
                        }
                    }
                })
    }

    private fun sendMessage(message: SendingMessage) {
        if (model == null) {
            return
        }
        // The message is stored through chatLogic and added to the model before the view redraws,
        // so it shows at once, before the network send.
        chatLogic.insertSendMessage(message)
        model?.addSendingMessage(message)
        runViewAction { ifViewAttached { notifyChatUpdated() } }
        sendMessages()
    }

    private fun sendMessages() {
        // Any running send stream is cancelled first, so only one send-all stream exists at a
        // time.
        if (sendSubscription?.isUnsubscribed == false) sendSubscription?.unsubscribe()
        sendSubscription = chatLogic.sendAllObservable(partnerId)
                .retryWhen(RefreshPoller())
                .doOnNext { beatSubject.onNext(true) }
                .observeOn(mainThread())
                .subscribe(ViewErrorObserver<Any>(this))
    }

    private fun startDataUpdates(partnerId: Long) {
        if (pulseSubscription == null) {
            // switchMap drops an in-flight latest-messages request when a newer beat arrives. The
            // history flag is read at the time of each request.
            pulseSubscription = RefreshPoller.throttledRefresh(beatSubject)
                    .switchMap { chatLogic.latestMessagesObservable(partnerId, model?.containsHistory() == true) }
                    .map { PartnerMessages(it, chatLogic.querySendingMessages(partnerId)) }
                    .observeOn(mainThread())
                    .subscribe(object : ViewErrorObserver<PartnerMessages>(this) {
                        override fun onError(e: Throwable) {
                            ifViewAttached { showLoadError(e) }
                        }

                        override fun onNext(messages: PartnerMessages) {
                            runViewAction {
                                // The sound plays only once history is loaded and at least one
                                // latest message is from the partner. For example, three new
                                // messages with one from the partner play it once.
                                if (model?.containsHistory() == true && !messages.latest.isEmpty()) {
                                    val hasNew = messages.latest.any { it.isFromPartner }
                                    if (hasNew) {
                                        ifViewAttached { mediaPlayer?.start() }
                                    }
                                }
                                // If update reports a change, the view state is refreshed. If not,
                                // a model without history and a poll with no messages still
                                // triggers a redraw so the empty chat is shown.
                                if (model?.update(messages.latest, messages.pending) == true) {
                                    ifViewAttached { updateViewState() }
                                } else if (model?.containsHistory() == false && messages.isEmpty) {
                                    ifViewAttached { notifyChatUpdated() }
                                }
                            }
                        }
                    })
        } else {
            beatSubject.onNext(true)
        }
    }

    private fun stopDataUpdates() {
        historySubscription?.unsubscribe()
        historySubscription = null
        pulseSubscription?.unsubscribe()
        pulseSubscription = null
        // A non-null field means sending was started during this attachment, even if the stream
        // has since finished, so remaining sends are handed to scheduleSendAll before the stream
        // is dropped.
        if (sendSubscription != null) {
            chatLogic.scheduleSendAll(partnerId)
        }
        sendSubscription?.unsubscribe()
        sendSubscription = null
    }

    override fun blockUser() {
        if (blockSubscription?.isUnsubscribed == false) return

        partnerId?.let {
            blockSubscription = chatLogic.blockUser(it)
                    .observeOn(mainThread())
                    .subscribe(object : ViewErrorObserver<Any>(this) {
                        override fun onNext(status: Any) {
                            // Every block result closes the screen.
                            ifViewAttached { finish() }
                        }
                    })
        }
    }

    override fun clearMessagesHistory() {
        if (clearMessagesSubscription?.isUnsubscribed == false) return

        partnerId?.let {
            clearMessagesSubscription = chatLogic.clearMessagesObservable(it)
                    .observeOn(mainThread())
                    .subscribe(object : ViewErrorObserver<Any>(this) {
                        override fun onNext(status: Any) {
                            // The model is emptied before the redraw, so the list shows no rows.
                            model?.clearMessages()
                            ifViewAttached { notifyChatUpdated() }
                        }
                    })
        }
    }

    override fun sendTextMessage(text: String) {
        // The event is tracked before the partner check, so it is counted even when nothing is
        // sent.
        analytics.tracker.track("chat_sent", "photo" to "false")

        partnerId?.let {
            val message = SendingMessage.newTextMessage(it, text)
            sendMessage(message)
        }
    }

    override fun sendPhoto(photoUrl: String) {
        analytics.tracker.track("chat_sent", "photo" to "true")
        // The image size is read from the file before the partner check.
        val size = ImageUtils.getImageSize(File(photoUrl))

        partnerId?.let {
            val message = SendingMessage.newImageMessage(it, photoUrl, size)
            sendMessage(message)
        }
    }

    fun getUrlByWebAddressType(@WebAddressMap.AddressType type: String): String {
        // An empty string is returned when the address type has no URL.
        return updateLogic.getWebAddresses().getUrlByType(type) ?: ""
    }

    override fun getChatItem(position: Int): ChatDataModel.ChatItem? {
        // NO_POSITION is answered with null without touching the model.
        if (position == RecyclerView.NO_POSITION) {
            return null
        }
        return model?.getItem(position)
    }

    override fun loadHistoryIfRequired(position: Int) {
        model?.let {
            if (!it.isAllHistoryRetrieved) {
                // The trigger sits five rows before the last one. With 40 messages the threshold
                // is 35, so positions 36 to 39 request older history.
                val historyPosition = (model?.getMessagesSize() ?: 0) - 5
                if (position > historyPosition) {
                    partnerId?.let { loadHistoryData(it) }
                }
            }
        }
    }

    override fun loadCacheData() {
        // The bare return is a non-local return, which Kotlin only allows inside an inline lambda.
        // So with no model or partner, the method exits and the second redraw is skipped too.
        ifViewAttached { bindPartner(model?.partner ?: return) }
        ifViewAttached { notifyChatUpdated() }
    }

    override fun attach(view: ChatScreen) {
        val partnerId = view.partnerId
        // A new partner drops the model and cancels the partner and state loads. The same partner
        // keeps the model, so the next attachment only resumes polling.
        if (partnerId != this.partnerId) {
            model = null
            loadPartnerSubscription?.unsubscribe()
            loadPartnerSubscription = null
            loadStateSubscription?.unsubscribe()
            loadStateSubscription = null
        }
        this.partnerId = partnerId

        // partnerId is set before super.attach, so it is already available when the attachment
        // callbacks run.
        super.attach(view)
    }

    public override fun onViewAttached() {
        super.onViewAttached()

        // Without a model the full partner, then state, then polling chain runs; otherwise only
        // polling resumes.
        if (model == null) {
            loadPartnerInfo()
        } else {
            // A null partnerId returns here, which also skips the send restart and the
            // notification cancel below.
            val partnerId = partnerId ?: return
            startDataUpdates(partnerId)
        }
        // Sending restarts on every attachment so messages still queued from an earlier session
        // are retried.
        sendMessages()
        ifViewAttached {
            partnerId?.let {
                val notificationId = chatLogic.getPartnerNotificationId(it)
                // The partner's notification is dismissed while their chat is on screen.
                NotificationManagerCompat.from(getApplicationContext()).cancel(notificationId)
            }
        }
    }

    override fun onBeforeViewDetached() {
        // Polling, history and sending stop before super runs, while the view reference is still
        // held.
        stopDataUpdates()
        loadStateSubscription?.unsubscribe()
        loadStateSubscription = null
        clearMessagesSubscription?.let { if (!it.isUnsubscribed) it.unsubscribe() }

        super.onBeforeViewDetached()
    }

    /**
     * Pairs one poll's server messages with the sending queue read alongside them; isEmpty is true
     * only when both lists are empty.
     */
    data class PartnerMessages(val latest: List<ChatMessage>, val pending: List<SendingMessage>) {
        val isEmpty: Boolean get() = latest.isEmpty() && pending.isEmpty()
    }
}
