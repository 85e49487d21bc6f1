/*
 * Request body for a social login that carries API key credentials, platform, environment and
 * provider, plus an optional access token with its expiry, user id and email.
 */
package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Only platform is readable from Kotlin; Gson still serializes the private fields because it reads
 * fields through reflection.
 */
data class SocialLoginRequest(
    @SerializedName("apiKeyId") private val apiKeyId: String,
    @SerializedName("apiKey") private val apiKey: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("environment") private val environment: String,
    @SerializedName("userProvider") private val userProvider: String,
    @SerializedName("accessToken") private val accessToken: String?,
    @SerializedName("accessExpires") private val accessExpires: Long?,
    @SerializedName("userId") private val userId: String?,
    @SerializedName("email") private val email: String?,
)
