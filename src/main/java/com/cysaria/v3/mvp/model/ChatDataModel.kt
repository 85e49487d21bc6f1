/*
 * Holds one partner's chat as a flat indexed list: an optional system notice, then pending local
 * sends newest first, then server history newest first with day headers, then one trailing header
 * for the oldest day. addHistory appends older pages, update merges newer server messages and
 * pending sends, and addSendingMessage puts a new local send on top. After these changes,
 * updateOldestDay and updateDayIndexes recompute the trailing header and each history item's
 * header position. getMessagesSize and getItem read that list, and updatePartnerStatus decides
 * whether the system notice exists and whether isSendingAllowed holds.
 */
package com.cysaria.v3.mvp.model

import app.ui2.EmojiMatcher
import com.cysaria.domain.model.Partner
import com.cysaria.v3.model.ChatMessage
import com.cysaria.v3.model.IMessage
import com.cysaria.v3.model.SendingMessage
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import org.joda.time.LocalDate
import org.joda.time.base.BaseDateTime
import org.joda.time.format.DateTimeFormat

class ChatDataModel(val partner: Partner?) {
    /**
     * Falls back to -1 when partner is null, which makes isStub true and getMessagesSize return 0.
     */
    val id: Long = partner?.userId ?: -1
    private val historyItems = mutableListOf<ChatItem>()
    private val sendingItems = mutableListOf<ChatItem>()
    /**
     * Trailing header that getItem returns for any index past the sending and history items; it is
     * rebuilt by updateOldestDay, not stored in either list.
     */
    private var oldestMessageDay: ChatItem = ChatItem(isDay = true, dateTime = DateTime())
    private var systemItem: ChatItem? = null
    /**
     * Stays as last passed to addHistory; clearMessages does not reset it.
     */
    var isAllHistoryRetrieved: Boolean = false
        private set
    var partnerStatus: String? = null
        private set

    fun getMessagesSize(): Int {
        if (isStub) {
            return 0
        }
        // Example: a system notice, 2 sending and 3 history items give 1 + 1 + 5 = 7, and
        // getItem(6) returns oldestMessageDay.
        val systemCount = if (systemItem == null) 0 else 1
        val historyCount = historyItems.size + sendingItems.size
        // One extra slot for the trailing oldestMessageDay header, counted only when there is at
        // least one message item.
        val dayCount = if (historyCount > 0) 1 else 0
        return dayCount + systemCount + historyCount
    }

    fun addHistory(messages: List<ChatMessage>, isAllHistoryRetrieved: Boolean) {
        this.isAllHistoryRetrieved = isAllHistoryRetrieved
        // New pages continue from the oldest existing item, so no header is added between the old
        // tail and the page if both share a day; the start is truncated to midnight in the same
        // zone.
        var time: BaseDateTime? = historyItems.lastOrNull()?.dateTime
        if (time == null) {
            time = messages.firstOrNull()?.time ?: DateTime()
        }
        val dateTime =
            LocalDate(time.millis, time.chronology).toDateTimeAtStartOfDay(time.chronology.zone)
        historyItems.addAll(createChatItems(messages, dateTime))
        updateOldestDay()
        updateDayIndexes()
    }

    private fun addLatestInHistory(latest: List<ChatMessage>): Boolean {
        if (latest.isNotEmpty()) {
            val firstDateTime = historyItems.firstOrNull()?.dateTime
            val dateTime = latest.firstOrNull()
                ?.time
                ?: DateTime()
            // Newer messages are inserted at the front, starting from the date of the newest new
            // message; a header for their oldest day is added when it differs from the current
            // first history item.
            val startOfDay = LocalDate(dateTime.millis, dateTime.chronology)
                .toDateTimeAtStartOfDay(dateTime.chronology.zone)
            val newItems = createChatItems(latest, startOfDay)
            val lastDateTime = newItems.lastOrNull()?.dateTime
            if (firstDateTime != null && lastDateTime != null &&
                DateTimeComparator.getDateOnlyInstance().compare(lastDateTime, firstDateTime) != 0
            ) {
                // Inserted before addAll, so the new items end up in front of it and the header
                // sits between the new block and the older history.
                historyItems.add(0, ChatItem(isDay = true, dateTime = lastDateTime))
            }
            historyItems.addAll(0, newItems)
            return true
        }
        return false
    }

    /**
     * Only the two lists are emptied; systemItem, partnerStatus and oldestMessageDay are kept
     * until their own update.
     */
    fun clearMessages() {
        historyItems.clear()
        sendingItems.clear()
    }

    /**
     * Positions run system item (if any), sendingItems, historyItems, then oldestMessageDay for
     * every larger index.
     */
    fun getItem(itemIndex: Int): ChatItem {
        val item = systemItem
        if (item == null) {
            return when {
                itemIndex < sendingItems.size -> sendingItems[itemIndex]
                itemIndex < sendingItems.size + historyItems.size -> historyItems[itemIndex - sendingItems.size]
                else -> oldestMessageDay
            }
        }
        if (itemIndex == 0) {
            return item
        }
        val i = itemIndex - 1
        return when {
            i < sendingItems.size -> sendingItems[i]
            // Same offset as i - sendingItems.size; the extra 1 skips the system item at index 0.
            i < sendingItems.size + historyItems.size -> historyItems[itemIndex - sendingItems.size - 1]
            else -> oldestMessageDay
        }
    }

    fun updatePartnerStatus(partnerStatus: String?, addressProvider: (String) -> String) {
        this.partnerStatus = partnerStatus
        // Rebuilt on every call, so a status change adds or removes index 0 and shifts every other
        // position returned by getItem by one.
        systemItem = buildSystemItem(addressProvider)
    }

    /**
     * Statuses that allow sending, plus silent, unknown, invalidParams and any unlisted value,
     * give no notice. The others map to fixed HTML, some with links whose href is whatever
     * onActionByUrl returns for keys such as "blacklist" or "setPhone".
     */
    private fun buildSystemItem(onActionByUrl: (String) -> String): ChatItem? = when (partnerStatus) {
        PARTNER_STATUS_BY_SILENT, PARTNER_STATUS_BY_ALLOWED, PARTNER_STATUS_BY_UNKNOWN, PARTNER_STATUS_BY_INVALID_PARAMS -> null
        PARTNER_STATUS_BY_BLACKLIST -> "<p>Вы не можете написать сообщение, так как в чёрном списке</p>"
        PARTNER_STATUS_BY_PARTNER -> "<p>Собеседник удалён или заморожен</p>"
        PARTNER_STATUS_BY_SETTINGS -> "<p>Вы не можете написать сообщение, так как ваш собеседник выключил свой чат.</p>"
        PARTNER_STATUS_FOR_BLACKLIST -> "<p>Этому пользователю нельзя отправить личное сообщение, потому что вы внесли его в <a href=\"${onActionByUrl("blacklist")}\">Чёрный список</a>.</p>"
        PARTNER_STATUS_NO_PARTNER_PHONE -> "<p>Вы не можете написать сообщение, так как ваш собеседник не добавил свой номер телефона. <a href=\"${onActionByUrl("ori")}\">Почему?</a>.</p>"
        PARTNER_STATUS_FOR_SETTINGS -> "<p>Вы не можете написать сообщение, так как выключили чат в <a href=\"${onActionByUrl("settings")}\">настройках</a>.</p>"
        PARTNER_STATUS_BY_INACTIVE_BUSINESS -> "<p>Компания отключена, она не сможет вам ответить.</p>"
        PARTNER_STATUS_FOR_INACTIVE_BUSINESS -> "<p>Возможность писать личные сообщения отключена. Чтобы включить, <a href=\"${onActionByUrl("pay")}\">оплатите Бизнес-аккаунт</a></p>"
        PARTNER_STATUS_NO_BA_PHONE -> "<p>Российским пользователям сообщения доступны только с подтвержденным номером телефона. <a href=\"${onActionByUrl("ori")}\">Почему?</a></p><p><a href=\"${onActionByUrl("setPhone")}\">Привязать сейчас</a></p>"
        PARTNER_STATUS_NO_USER_PHONE -> "<p>Российским пользователям сообщения доступны только с подтвержденным номером телефона. <a href=\"${onActionByUrl("ori")}\">Почему?</a></p><p><a href=\"${onActionByUrl("setPhone")}\">Привязать сейчас</a></p>"
        PARTNER_STATUS_EMAIL_NOT_CONFIRMED -> "Для пользования личными сообщениями, пожалуйста, подтвердите адрес почты в <a href=\"${onActionByUrl("confirmEmail")}\">Редактировании профиля</a>"
        PARTNER_STATUS_FOR_USER -> "<p>Ваш аккаунт удалён или заморожен</p>"
        else -> null
    }?.let {
        // The notice is stamped with the build time, which addSendingMessage later compares with
        // when the notice is at index 0.
        ChatItem(isSystemMessage = true, dateTime = DateTime(), message = ChatMessage().apply { htmlContent = it })
    }

    private fun createChatItems(messages: List<ChatMessage>, startDateTime: DateTime): List<ChatItem> {
        if (messages.isEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<ChatItem>()
        val comparator = DateTimeComparator.getDateOnlyInstance()
        // Messages run newest to oldest, and each step carries the previous message's time as the
        // next startDay. timeMillis is multiplied by 1000, so it holds seconds, e.g. 1700000000
        // becomes 1700000000000 ms. The comparator compares the dates alone, so a header is added
        // only where the day changes between two neighbouring messages.
        messages.fold(startDateTime) { startDay, message ->
            val messageDateTime = DateTime(message.timeMillis * 1000)
            val comparison: Int = comparator.compare(messageDateTime, startDay)
            // Message is on an earlier day than startDay: the header for startDay's day is placed
            // before it, so each header follows the messages of its day. Example: start 10 May
            // 00:00, then messages at 10 May 15:00 and 9 May 20:00 give [msg, header 10 May, msg].
            if (comparison <= -1) {
                items.add(ChatItem(isDay = true, dateTime = startDay))
                items.add(message.toChatItem(messageDateTime))
            } else if (comparison >= 1) {
                items.add(message.toChatItem(messageDateTime))
                items.add(ChatItem(isDay = true, dateTime = messageDateTime))
            } else {
                items.add(message.toChatItem(messageDateTime))
            }
            messageDateTime
        }
        return items
    }

    /**
     * The trailing header takes the oldest known time, from history, then sending, then now, and
     * its dayIndex equals its own position counted without the system item.
     */
    private fun updateOldestDay() {
        val dateTime = historyItems.lastOrNull()?.dateTime
            ?: sendingItems.lastOrNull()?.dateTime
            ?: DateTime()
        oldestMessageDay = ChatItem(isDay = true, dateTime = dateTime, dayIndex = historyItems.size + sendingItems.size)
    }

    private fun updateDayIndexes() {
        // Start value for items older than any header in historyItems, which is the position of
        // oldestMessageDay.
        var dayIndex = historyItems.size + sendingItems.size
        val chatItems =
            if (historyItems.size <= 1) {
                historyItems.toList()
            } else {
                // Walks from oldest to newest, so a header is met before the messages of its day
                // and each message inherits that header's position.
                historyItems.toMutableList().apply { reverse() }
            }

        chatItems.forEachIndexed { index, chatItem ->
            if (chatItem.isDay) {
                // index counts in the reversed list, so total - index - 1 is the header's position
                // in sendingItems plus historyItems. Example: no sends, history [m1, header, m2]:
                // m2 gets 3, the header and m1 get 1. Sending items keep their dayIndex.
                dayIndex = historyItems.size + sendingItems.size - index - 1
            }
            chatItem.dayIndex = dayIndex
        }
    }

    fun getAllImageUrls(): List<String> =
        buildList {
            // History URLs come before sending URLs; image items without a high-resolution URL are
            // skipped.
            addAll(historyItems
                .filter { it.isImageMessage }
                .mapNotNull { it.message.highResImageUrl })
            addAll(sendingItems
                .filter { it.isImageMessage }
                .mapNotNull { it.message.highResImageUrl })
        }

    private fun updateSendingItems(latest: List<ChatMessage>, sending: List<SendingMessage>): Boolean {
        // Drops local items that already came back from the server as own messages
        val removedDelivered = sendingItems.removeAll { local ->
            latest.any { !it.isFromPartner && it.clientId == local.clientId }
        }
        return when {
            // Returns true if anything was added or a delivered item was removed.
            sendingItems.isEmpty() && sending.isNotEmpty() -> {
                // The list was empty or just emptied, so all pending sends are added.
                sending.map { it.toChatItem() }.let(sendingItems::addAll) || removedDelivered
            }
            sending.isNotEmpty() -> {
                // Kotlin's infix or evaluates both sides, so the removal of items no longer
                // pending runs even when removedDelivered is already true.
                val removedOutdated = removedDelivered or
                    sendingItems.removeAll { local -> sending.none { it.clientId == local.clientId } }
                // Adds only pending sends whose clientId is not yet shown, so repeated updates do
                // not duplicate items.
                sending
                    .filter { sendingMessage -> sendingItems.none { it.message.clientId == sendingMessage.clientId } }
                    .map { it.toChatItem() }
                    .let { items -> sendingItems.addAll(items) || removedOutdated }
            }
            else -> removedDelivered
        }
    }

    fun addSendingMessage(message: SendingMessage) {
        val sendingItem = message.toChatItem()
        // getItem(0) may be the system item or a header. A day header is added only when the
        // current first item is a message of another day than the new one.
        val firstItem = getItem(0)
        val firstMessageDateTime = if (firstItem.isDay) null else firstItem.dateTime
        val newMessageDateTime = sendingItem.dateTime
        if (firstMessageDateTime != null && newMessageDateTime != null &&
            DateTimeComparator.getDateOnlyInstance().compare(firstMessageDateTime, newMessageDateTime) != 0
        ) {
            // The header goes at the front of historyItems, between the sending items and the
            // older history; oldestMessageDay is not refreshed here.
            historyItems.add(0, ChatItem(isDay = true, dateTime = newMessageDateTime))
        }
        // Newest send is kept at index 0 of sendingItems, matching the newest-first order.
        sendingItems.add(0, sendingItem)
        updateDayIndexes()
    }

    fun getOldestMessageId(): Long? {
        // Reads the item at the oldest end of historyItems; the result is null when history is
        // empty.
        return historyItems.lastOrNull()?.message?.id
    }

    fun isSendingAllowed(): Boolean {
        // Null or any other status gives false.
        return PARTNER_STATUS_BY_ALLOWED == partnerStatus
    }

    val isStub: Boolean
        get() = id == -1L

    fun containsHistory(): Boolean {
        return historyItems.isNotEmpty()
    }

    fun update(latest: List<ChatMessage>, sending: List<SendingMessage>): Boolean {
        if (latest.isEmpty() && sending.isEmpty()) {
            return false
        }
        // History is merged before sends, so updateSendingItems can drop local items by matching
        // clientIds against the same latest list.
        val latestChanged = addLatestInHistory(latest)
        val sendingChanged = updateSendingItems(latest, sending)
        // Always run when there is input, even if nothing changed, so the trailing header follows
        // the current list ends.
        updateOldestDay()
        val changed = latestChanged || sendingChanged
        if (changed) {
            // Needs the final sizes, so it runs after both lists and the trailing header are
            // updated.
            updateDayIndexes()
        }
        return changed
    }

    /**
     * dayIndex is the only mutable field, set in place by updateDayIndexes; because this is a data
     * class it also takes part in equals and hashCode.
     */
    data class ChatItem(
        val isSending: Boolean = false,
        val isDay: Boolean = false,
        val isPartner: Boolean = false,
        val isImageMessage: Boolean = false,
        val isSystemMessage: Boolean = false,
        val dateTime: DateTime? = null,
        val message: IMessage = ChatMessage.EMPTY,
        val isOnlyEmoji: Boolean = false,
        var dayIndex: Int = 0
    ) {
        val dateTimeAsString: String
        val clientId: String?

        init {
            // Computed once at construction; headers use the day format and other items with a
            // time use hours and minutes.
            dateTimeAsString = when {
                isDay -> {
                    if (dateTime != null) getDayDateTimeAsString(dateTime) else ""
                }
                dateTime != null -> {
                    DateTimeFormat.forPattern(DATE_TIME_HH_MM).print(dateTime)
                }
                else -> {
                    ""
                }
            }
            clientId = message.clientId
        }

        companion object {
            private const val DATE_TIME_HH_MM: String = "HH:mm"
            private const val DATE_TIME_DD_MMMM: String = "dd MMMM"
            private const val DATE_TIME_DD_MMMM_YYYY: String = "dd MMMM yyyy"

            fun getDayDateTimeAsString(dateTime: DateTime): String {
                val now = DateTime()
                val pattern =
                    if (now.year == dateTime.year) DATE_TIME_DD_MMMM else DATE_TIME_DD_MMMM_YYYY
                return DateTimeFormat.forPattern(pattern).withLocale(Locale.getDefault())
                    .print(dateTime)
            }
        }
    }

    private fun ChatMessage.toChatItem(
        messageDateTime: DateTime
    ): ChatItem {
        return ChatItem(
            isPartner = isFromPartner,
            isImageMessage = type == 1,
            dateTime = messageDateTime,
            message = this,
            isOnlyEmoji = type == 0 && EmojiMatcher.isOnlyEmoji(displayText.toString())
        )
    }

    private fun SendingMessage.toChatItem(): ChatItem {
        return ChatItem(
            isSending = true,
            isImageMessage = type == 1,
            dateTime = DateTime.parse(createdAt),
            message = this,
            isOnlyEmoji = type == 0 && EmojiMatcher.isOnlyEmoji(displayText.toString())
        )
    }

    companion object {
        /**
         * Compared with the string passed to updatePartnerStatus; only this value lets
         * isSendingAllowed return true.
         */
        private const val PARTNER_STATUS_BY_ALLOWED = "allowed"
        private const val PARTNER_STATUS_BY_SILENT = "silent"
        private const val PARTNER_STATUS_BY_UNKNOWN = "unknown"
        private const val PARTNER_STATUS_BY_INVALID_PARAMS = "invalidParams"
        private const val PARTNER_STATUS_BY_BLACKLIST = "byBlacklist"
        private const val PARTNER_STATUS_BY_PARTNER = "byPartner"
        private const val PARTNER_STATUS_BY_SETTINGS = "bySettings"
        private const val PARTNER_STATUS_BY_INACTIVE_BUSINESS = "byInactiveBusiness"
        private const val PARTNER_STATUS_FOR_BLACKLIST = "forBlacklist"
        private const val PARTNER_STATUS_FOR_SETTINGS = "forSettings"
        private const val PARTNER_STATUS_FOR_INACTIVE_BUSINESS = "forInactiveBusiness"
        private const val PARTNER_STATUS_FOR_USER = "forUser"
        private const val PARTNER_STATUS_NO_PARTNER_PHONE = "noPartnerPhone"
        private const val PARTNER_STATUS_NO_BA_PHONE = "noBaPhone"
        private const val PARTNER_STATUS_NO_USER_PHONE = "noUserPhone"
        private const val PARTNER_STATUS_EMAIL_NOT_CONFIRMED = "emailNotConfirmed"
    }
}
