package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the logout request: the app token whose session ends.
 */
data class LogoutRequest(
    @SerializedName("appToken") val appToken: String,
)
