package com.cysaria.domain.api.dto.request

import Z3.b_2

/**
 * The field is sent under the name partnerId, not userId.
 */
data class HideContactDto(
    @field:b_2("partnerId") val userId: Long
)
