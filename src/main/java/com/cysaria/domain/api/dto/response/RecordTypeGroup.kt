/*
 * Gives a caption to a group whose items are plain Int values, not full objects.
 */
package com.cysaria.domain.api.dto.response

data class RecordTypeGroup(
        val caption: String,
        val items: List<Int>
)
