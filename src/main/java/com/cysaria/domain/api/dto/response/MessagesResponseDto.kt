package com.cysaria.domain.api.dto.response

import com.cysaria.logic.api.model.Message
import com.google.gson.annotations.SerializedName

/**
 * Payload of the messages request: one page of messages with a partner, the partner itself
 * (whose status tells whether messages can be sent) and whether older messages remain.
 */
data class MessagesResponseDto(
    @SerializedName("messages") val messages: List<Message> = emptyList(),
    @SerializedName("partner") val partner: PartnerDto? = null,
    @SerializedName("hasMore") val hasMore: Boolean = false,
)
