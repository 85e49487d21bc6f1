/*
 * Holds a draft snap: local image, comment, visibility flags, and either an existing album or a
 * new album title.
 */
package com.cysaria.v3.model

data class SnapModel(
    val uuid: String? = null,
    val imagePathLocal: String? = null,
    val comment: String? = null,
    val newAlbumTitle: String? = null,
    val hidden: Boolean = false,
    val showInFeed: Boolean = false,
    val targetAlbumId: String? = null,
    val serverImageUri: String? = null
) {
    val isSnapReadyToPublish: Boolean
        get() = (targetAlbumId?.isNotEmpty() == true 
                || newAlbumTitle?.isNotEmpty() == true)
}
