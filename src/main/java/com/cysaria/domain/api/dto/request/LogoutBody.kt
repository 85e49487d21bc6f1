package com.cysaria.domain.api.dto.request

/**
 * Тело запроса выхода.
 *
 * @property token Токен устройства.
 * @property platform Платформа.
 */
data class LogoutBody(
    val token: String?,
    val platform: String,
)
