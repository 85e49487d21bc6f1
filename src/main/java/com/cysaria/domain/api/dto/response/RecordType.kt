/*
 * Describes a record type by Int id and caption, with a flag for whether feedback is allowed.
 */
package com.cysaria.domain.api.dto.response

data class RecordType(
        val id: Int,
        val caption: String,
        val allowFeedback: Boolean
)
