/*
 * Holds albums and limits on album titles and snap text, defaulting to empty and zero.
 */
package com.cysaria.domain.model

data class SnapsInfo(
    val albums: List<SnapAlbum> = listOf(),
    val isAlbumsLimitReached: Boolean = false,
    val albumTitleMin: Int = 0,
    val albumTitleMax: Int = 0,
    val snapTextMax: Int = 0
)
