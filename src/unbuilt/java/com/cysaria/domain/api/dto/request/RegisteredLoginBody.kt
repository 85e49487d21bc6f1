package com.cysaria.domain.api.dto.request

import json.JsonName

/**
 * The authKey property is sent under the JSON name authName.
 */
data class RegisteredLoginBody(
    @field:JsonName("authName")
    val authKey: String,
    @field:JsonName("authValue")
    val authValue: String,
    @field:JsonName("platform")
    val platform: String,
    @field:JsonName("apiKeyId")
    val apiKeyId: String,
    @field:JsonName("apiKey")
    val apiKey: String,
    @field:JsonName("environment")
    val environment: String
)
