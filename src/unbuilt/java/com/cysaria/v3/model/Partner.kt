/*
 * Holds a partner's profile and last-message details; newMessagesCount defaults to 0 when not
 * given.
 */
package com.cysaria.v3.model

data class Partner(
        val userId: Long,
        val userUrl: String,
        val name: String,
        val nameColor: Int?,
        val avatarUri: String,
        val thumbnailColor: Int,
        val newMessagesCount: Int = 0,
        val lastMessage: String?,
        val lastMessagesTimeMillis: Long?,
        val lastMessageTimeText: String?,
        val isBusinessAccount: Boolean
) {
    /**
     * Narrower than data-class equals: compares only last message, its time, avatar, name and
     * unread count, ignoring userId and the other fields.
     */
    fun equalsContent(other: Partner): Boolean {
        return this.lastMessage == other.lastMessage
                && this.lastMessagesTimeMillis == other.lastMessagesTimeMillis
                && this.avatarUri == other.avatarUri
                && this.name == other.name
                && this.newMessagesCount == other.newMessagesCount
    }
}
