/*
 * Marks each item selected only when it equals the selection, so a null selection leaves every
 * item unselected.
 */
package com.cysaria.v3.ui.snap.album

import snap.albumlist.adapter.SnapPickAlbumItem

internal fun combineAlbumItems(
    selected: SnapPickAlbumItem?,
    items: List<SnapPickAlbumItem>,
): List<SnapPickAlbumItem> {
    return items.map { albumItem -> albumItem.withSelected(albumItem == selected) }
}
