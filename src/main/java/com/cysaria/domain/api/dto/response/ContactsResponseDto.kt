package com.cysaria.domain.api.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Payload of the contacts request: every chat partner of the signed-in user.
 */
data class ContactsResponseDto(
    @SerializedName("partners") val partners: List<PartnerDto> = emptyList(),
)
