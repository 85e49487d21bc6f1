/*
 * Request body whose userId Gson serializes under the JSON key partnerId.
 */
package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

data class HideContactDto(
    @field:SerializedName("partnerId") val userId: Long
)
