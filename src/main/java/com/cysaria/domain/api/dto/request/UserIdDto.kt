package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

/** User ID DTO for API requests. */
data class UserIdDto(
    @SerializedName("id") val value: Long? = null,
    @SerializedName("name") val name: String? = null,
)
