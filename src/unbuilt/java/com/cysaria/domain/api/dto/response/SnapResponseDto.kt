package com.cysaria.domain.api.dto.response

import z7.b_2

/**
 * Both fields default to null, so a snap object missing either key still parses and callers must
 * handle absent values.
 */
data class SnapResponseDto(
    @b_2("id") val id: String? = null,
    @b_2("url") val url: String? = null
)
