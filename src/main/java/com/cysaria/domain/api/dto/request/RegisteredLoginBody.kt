/*
 * Gson request body for a credential login, carrying an auth pair, platform, API key and
 * environment.
 */
package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

data class RegisteredLoginBody(
    @field:SerializedName("authName")
    val authKey: String,
    @field:SerializedName("authValue")
    val authValue: String,
    @field:SerializedName("platform")
    val platform: String,
    @field:SerializedName("apiKeyId")
    val apiKeyId: String,
    @field:SerializedName("apiKey")
    val apiKey: String,
    @field:SerializedName("environment")
    val environment: String
)
