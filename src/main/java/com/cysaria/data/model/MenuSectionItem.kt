/*
 * One menu entry with a required caption; link, bubble, icon and every flag may be null.
 */
package com.cysaria.data.model

data class MenuSectionItem(
    val caption: String,
    val link: String?,
    val bubble: String?,
    val allowTruncate: Boolean?,
    val isPrivileged: Boolean?,
    val isMarked: Boolean?,
    val icon: MenuSectionIcon?
)
