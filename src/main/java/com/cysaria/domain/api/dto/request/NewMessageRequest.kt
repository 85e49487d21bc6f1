package com.cysaria.domain.api.dto.request

/**
 * Параметры отправки сообщения.
 *
 * @property postMessage Текст сообщения.
 * @property postImage Изображение сообщения.
 * @property clientId Идентификатор сообщения на стороне клиента.
 * @property partnerId Идентификатор собеседника.
 * @property ascending Порядок сообщений по возрастанию.
 */
data class NewMessageRequest(
    val partnerId: Long,
    val postMessage: String?,
    val postImage: String?,
    val clientId: String,
    val ascending: Boolean = true,
)
