/*
 * Gson request body for a social-provider login: required API key, platform, provider and
 * environment, plus optional token, expiry, user id and email.
 */
package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

data class SocialLoginDto(
    @field:SerializedName("apiKeyId")
    private val apiKeyId: String,
    @field:SerializedName("apiKey")
    private val apiKey: String,

    @field:SerializedName("platform")
    val platform: String,
    @field:SerializedName("userProvider")
    private val userProvider: String,
    @field:SerializedName("environment")
    private val environment: String,

    @field:SerializedName("accessToken")
    private val accessToken: String?,
    @field:SerializedName("accessExpires")
    private val accessExpires: Long?,
    @field:SerializedName("userId")
    private val userId: String?,
    @field:SerializedName("email")
    private val email: String?
)
