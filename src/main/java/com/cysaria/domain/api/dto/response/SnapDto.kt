/*
 * Identifies one snap by its string id together with its URL.
 */
package com.cysaria.domain.api.dto.response

data class SnapDto(
        val id: String,
        val url: String
)
