/*
 * Album chosen for a snap; a null id marks a new album.
 */
package com.cysaria.v3.ui.snap

data class TargetAlbum(
    val id: String? = null,
    val name: String = "",
    val isHidden: Boolean = false
)
