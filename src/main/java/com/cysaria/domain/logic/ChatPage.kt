package com.cysaria.domain.logic

import com.cysaria.v3.model.ChatMessage

/**
 * One page of older chat messages; hasMore is false once the first message of the chat has been
 * loaded.
 */
data class ChatPage(
    val messages: List<ChatMessage>,
    val hasMore: Boolean,
)
