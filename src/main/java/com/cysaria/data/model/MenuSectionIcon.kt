/*
 * A menu item icon given by name and url; colorizable and kind are optional.
 */
package com.cysaria.data.model

data class MenuSectionIcon(
    val name: String,
    val url: String,
    val colorizable: Boolean?,
    val kind: String?
)
