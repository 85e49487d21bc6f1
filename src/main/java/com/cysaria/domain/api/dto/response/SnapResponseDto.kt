/*
 * Gson-parsed snap id and url, both null when the JSON omits them.
 */
package com.cysaria.domain.api.dto.response

import com.google.gson.annotations.SerializedName

data class SnapResponseDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("url") val url: String? = null
)
