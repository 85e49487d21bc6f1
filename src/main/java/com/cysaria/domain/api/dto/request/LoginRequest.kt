package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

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
    @SerializedName("authToken") val authToken: String,
    @SerializedName("apiKeyId") val apiKeyId: String,
    @SerializedName("apiKey") val apiKey: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("environment") val environment: String,
)
