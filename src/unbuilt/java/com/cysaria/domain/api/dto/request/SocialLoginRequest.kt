package com.cysaria.domain.api.dto.request

import serialization.JsonName

/**
 * Login body built from a provider session. The token, its expiry, user id and email are nullable,
 * and only platform is readable outside the class.
 */
data class SocialLoginRequest(
    @JsonName("apiKeyId") private val apiKeyId: String,
    @JsonName("apiKey") private val apiKey: String,
    @JsonName("platform") val platform: String,
    @JsonName("environment") private val environment: String,
    @JsonName("userProvider") private val userProvider: String,
    @JsonName("accessToken") private val accessToken: String?,
    @JsonName("accessExpires") private val accessExpires: Long?,
    @JsonName("userId") private val userId: String?,
    @JsonName("email") private val email: String?,
)
