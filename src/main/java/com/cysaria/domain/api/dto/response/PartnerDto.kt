package com.cysaria.domain.api.dto.response

import com.cysaria.logic.api.model.Image
import com.google.gson.annotations.SerializedName

/**
 * A chat partner as the contacts and messages requests send it; unread is the number of
 * messages from this partner not yet read, and status tells whether messages can be sent
 * (one of the Partner status constants).
 */
data class PartnerDto(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String,
    @SerializedName("name") val name: String,
    @SerializedName("nameColor") val nameColor: Int? = null,
    @SerializedName("nameColorAlt") val nameColorAlt: Int? = null,
    @SerializedName("avatar") val avatar: Image? = null,
    @SerializedName("unread") val unread: Int? = null,
    @SerializedName("lastMessage") val lastMessage: String? = null,
    @SerializedName("lastMessageTime") val lastMessageTime: Long? = null,
    @SerializedName("lastMessageTimeText") val lastMessageTimeText: String? = null,
    @SerializedName("isBusinessAccount") val isBusinessAccount: Boolean? = null,
    @SerializedName("deleted") val deleted: Boolean? = null,
    @SerializedName("isSystem") val isSystem: Boolean? = null,
    @SerializedName("status") val status: String? = null,
)
