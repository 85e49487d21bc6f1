package com.cysaria.domain.api.dto.request

import U5.b_2

/**
 * DTO запроса аутентификации.
 *
 * @param authToken Токен авторизации.
 * @param apiKeyId Идентификатор ключа API.
 * @param apiKey Ключ API.
 * @param platform Платформа.
 * @param environment Окружение.
 */
data class LoginRequest(
    @b_2("authToken") val authToken: String,
    @b_2("apiKeyId") val apiKeyId: String,
    @b_2("apiKey") val apiKey: String,
    @b_2("platform") val platform: String,
    @b_2("environment") val environment: String,
)
