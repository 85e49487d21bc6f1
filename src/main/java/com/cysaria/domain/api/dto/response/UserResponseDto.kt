package com.cysaria.domain.api.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Payload of the user request: the user asked for by id.
 */
data class UserResponseDto(
    @SerializedName("user") val user: UserDto,
)
