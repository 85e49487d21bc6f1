/*
 * Holds the list of past searches, empty by default.
 */
package com.cysaria.v3.model

data class SearchHistory(
    val items: List<SearchResultDto> = emptyList()
)
