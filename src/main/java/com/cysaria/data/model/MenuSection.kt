/*
 * One menu section: an optional caption and its list of items.
 */
package com.cysaria.data.model

data class MenuSection(
    val caption: String?,
    val items: List<MenuSectionItem>
)
