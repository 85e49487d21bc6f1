package com.cysaria.domain.api.dto.request

import serialization.JsonName

/** User ID DTO for API requests. */
data class UserIdDto(
    @JsonName("id") val value: Long? = null,
    @JsonName("name") val name: String? = null,
)
