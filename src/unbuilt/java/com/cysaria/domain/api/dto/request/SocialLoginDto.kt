package com.cysaria.domain.api.dto.request

import json.JsonName

/**
 * Most fields are private, so only platform can be read from code; the rest exist only for
 * serialization.
 */
data class SocialLoginDto(
    @field:JsonName("apiKeyId")
    private val apiKeyId: String,
    @field:JsonName("apiKey")
    private val apiKey: String,

    @field:JsonName("platform")
    val platform: String,
    @field:JsonName("userProvider")
    private val userProvider: String,
    @field:JsonName("environment")
    private val environment: String,

    @field:JsonName("accessToken")
    private val accessToken: String?,
    @field:JsonName("accessExpires")
    private val accessExpires: Long?,
    @field:JsonName("userId")
    private val userId: String?,
    @field:JsonName("email")
    private val email: String?
)
