package com.cysaria.v3.database

import com.cysaria.v3.model.ChatMessage
import com.cysaria.v3.model.SendingMessage

/**
 * Local store for chat history and for outgoing messages that are queued until sent.
 */
interface OrmDatabase {
    /**
     * With truncate set, the stored chat may be wiped first if the new batch does not overlap what
     * is already saved.
     */
    fun saveChatMessages(messages: List<ChatMessage>, truncate: Boolean)

    /**
     * Returns the page of messages just before afterId, newest first.
     */
    fun getOlderMessages(ownerId: Long, afterId: Long?): List<ChatMessage>

    fun countOlderMessages(ownerId: Long, afterId: Long?): Long

    fun countMessages(ownerId: Long): Long

    fun getNewestMessages(ownerId: Long, afterId: Long?): List<ChatMessage>

    /**
     * получить список отправляемых сообщений в диалоге ownerId
     * @param ownerId id диалога
     * @return список сообщений
     */
    fun getLatestSendingMessages(ownerId: Long): List<SendingMessage>

    /**
     * оставить сообщение в очереди
     * @param message сообщение
     */
    fun saveSendingMessage(message: SendingMessage)

    /**
     * удалить сохранённое сообщение
     * @param id id сообщения
     */
    fun removeSendingMessage(id: String)

    /**
     * Returns null when the chat has no stored messages.
     */
    fun getLatestMessageId(ownerId: Long): Long?

    /**
     * получить список сообщений, ожидающих отправки
     * если sinceId не null, сначала идут сообщения из диалога sinceId, затем остальные
     * @param sinceId id диалога
     * @return список сообщений
     */
    fun getPendingMessages(sinceId: Long?): List<SendingMessage>
    fun clear()
    fun deleteSendingMessage(clientId: String)
}
