/*
 * Pairs a query with its result URL; toString shows only the query.
 */
package com.cysaria.v3.model

import java.io.Serializable

data class SearchResultDto(
    val query: String,
    val resultUrl: String
) : Serializable {
    override fun toString(): String {
        return query
    }
}
