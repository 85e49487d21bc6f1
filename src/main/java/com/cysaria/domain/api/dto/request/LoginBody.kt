package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Dto for login action
 * @param login entered user login
 * @param password entered user password
 * @param platform client platform
 * @param apiKeyId id of the API key
 * @param apiKey API key
 * @param environment login environment
 */
data class LoginBody(
        @SerializedName("login")
        val login: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("platform")
        val platform: String,
        @SerializedName("apiKeyId")
        val apiKeyId: String,
        @SerializedName("apiKey")
        val apiKey: String,
        @SerializedName("environment")
        val environment: String
)
