/*
 * Pairs a post's numeric Long id with its URL string.
 */
package com.cysaria.domain.api.dto.response

data class PostIdDto(
        val id: Long,
        val url: String
)
