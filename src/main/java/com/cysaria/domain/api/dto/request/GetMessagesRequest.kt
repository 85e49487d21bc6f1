package com.cysaria.domain.api.dto.request

/**
 * Запрос получения сообщений диалога.
 *
 * [stealth] — невидимый режим.
 */
data class GetMessagesRequest(
    val partnerId: Long,
    val ascending: Boolean,
    val fromMessage: Long? = null,
    val stealth: Boolean = false,
)
