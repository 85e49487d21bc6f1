/*
 * Turns each SnapsInfo into the album list: an add-album row holding the title length limits,
 * followed by one unselected row per album in the given order.
 */
package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.model.SnapsInfo
import kotlinx.coroutines.flow.FlowCollector
import snap.albumlist.adapter.SnapAlbumItem
import snap.albumlist.adapter.AddAlbumItem
import snap.albumlist.adapter.SnapPickAlbumItem

class SnapsInfoToAlbumItemsMapper(
    private val downstream: FlowCollector<List<SnapPickAlbumItem>>,
) : FlowCollector<SnapsInfo> {
    override suspend fun emit(value: SnapsInfo) {
        val albumItems = value.albums.map { SnapAlbumItem(it, false) }

        // The add-album row is always present and comes first, even when albums is empty.
        downstream.emit(
            listOf(
                AddAlbumItem(
                    value.albumTitleMin,
                    false,
                    value.albumTitleMax
                )
            ) + albumItems
        )
    }
}
