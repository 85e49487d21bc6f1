/*
 * Describes one chat partner: identity, name styling, avatar, the latest message summary, and
 * flags for business, deleted and system accounts. Full equality and hashing cover every field.
 * equalsContent checks a narrower set of five message and display fields. The companion holds
 * shared string constants.
 */
package com.cysaria.domain.model

data class Partner(
    val userId: Long,
    val userUrl: String,
    val name: String,
    val nameColor: Int?,
    val nameColorAlt: Int?,
    val avatarUri: String,
    val thumbnailColor: Int,
    val newMessagesCount: Int = 0,
    val lastMessage: String?,
    val lastMessagesTimeMillis: Long?,
    val lastMessageTimeText: String?,
    val isBusinessAccount: Boolean,
    val deleted: Boolean,
    val isSystem: Boolean?
) {

    /**
     * These are plain string constants, and no member of this class reads them.
     */
    companion object {
        const val ALLOWED = "allowed"
        const val SILENT = "silent"

        const val USER_PHONE = "noUserPhone"
        const val USER_BUSINESS_PHONE = "noBaPhone"
        const val USER_APPROVE_EMAIL = "emailNotConfirmed"
        const val USER_DISABLED = "forUser"
        const val USER_CHATS_DISABLED = "bySettings"
        const val USER_BLACKLISTED = "forBlacklist"
        const val USER_INACTIVE_BUSINESS = "forInactiveBusiness"

        const val PARTNER_DISABLED = "byPartner"
        const val PARTNER_CHATS_DISABLED = "forSettings"
        const val PARTNER_BLACKLISTED = "byBlacklist"
        const val PARTNER_INACTIVE_BUSINESS = "byInactiveBusiness"

        const val PARTNER_PHONE = "noPartnerPhone"
        const val UNKNOWN_REASON = "unknown"
        const val INVALID_PARAMS = "invalidParams"
    }

    /**
     * Compares only the last message text, its time in millis, the avatar, the name and the unread
     * count. userId and styling are ignored, so two different users compare equal here when they
     * share a name and avatar, both have null message fields and both have zero unread.
     */
    fun equalsContent(other: Partner): Boolean {
        return this.lastMessage == other.lastMessage &&
                this.lastMessagesTimeMillis == other.lastMessagesTimeMillis &&
                this.avatarUri == other.avatarUri &&
                this.name == other.name &&
                this.newMessagesCount == other.newMessagesCount
    }

    /**
     * Checks all fourteen constructor properties, the same set that hashCode folds in, so equal
     * objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Partner) return false

        if (userId != other.userId) return false
        if (userUrl != other.userUrl) return false
        if (name != other.name) return false
        if (nameColor != other.nameColor) return false
        if (nameColorAlt != other.nameColorAlt) return false
        if (avatarUri != other.avatarUri) return false
        if (thumbnailColor != other.thumbnailColor) return false
        if (newMessagesCount != other.newMessagesCount) return false
        if (lastMessage != other.lastMessage) return false
        if (lastMessagesTimeMillis != other.lastMessagesTimeMillis) return false
        if (lastMessageTimeText != other.lastMessageTimeText) return false
        if (isBusinessAccount != other.isBusinessAccount) return false
        if (deleted != other.deleted) return false
        if (isSystem != other.isSystem) return false

        return true
    }

    /**
     * Folds each field in declaration order as result = 31 * result + fieldHash, with a null
     * nullable field adding 0. For example, userId 5 starts the result at 5, since Long.hashCode
     * of a small positive value is that value, and the next step gives 155 plus the userUrl hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + userUrl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (nameColor ?: 0)
        result = 31 * result + (nameColorAlt ?: 0)
        result = 31 * result + avatarUri.hashCode()
        // Int fields add their raw value, which equals their hashCode.
        result = 31 * result + thumbnailColor
        result = 31 * result + newMessagesCount
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (lastMessagesTimeMillis?.hashCode() ?: 0)
        result = 31 * result + (lastMessageTimeText?.hashCode() ?: 0)
        result = 31 * result + isBusinessAccount.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + (isSystem?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, including the last message text.
     */
    override fun toString(): String {
        return "Partner(userId=$userId, userUrl=$userUrl, name=$name, nameColor=$nameColor, " +
                "nameColorAlt=$nameColorAlt, avatarUri=$avatarUri, thumbnailColor=$thumbnailColor, " +
                "newMessagesCount=$newMessagesCount, lastMessage=$lastMessage, " +
                "lastMessagesTimeMillis=$lastMessagesTimeMillis, " +
                "lastMessageTimeText=$lastMessageTimeText, isBusinessAccount=$isBusinessAccount, " +
                "deleted=$deleted, isSystem=$isSystem)"
    }
}
