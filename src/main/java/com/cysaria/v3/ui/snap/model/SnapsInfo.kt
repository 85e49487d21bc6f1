/*
 * Albums with a limit flag and length bounds, each defaulting to empty, false or zero.
 */
package com.cysaria.v3.ui.snap.model

data class SnapsInfo(
    val albums: List<SnapAlbum> = emptyList(),
    val isAlbumsLimitReached: Boolean = false,
    val albumTitleMin: Int = 0,
    val albumTitleMax: Int = 0,
    val snapTextMax: Int = 0
)
