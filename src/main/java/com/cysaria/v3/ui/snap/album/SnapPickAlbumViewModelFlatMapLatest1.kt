/*
 * Picks which TargetAlbum flow to forward for the chosen item: the add-album row follows the live
 * uiState, so each edit is re-emitted, while an existing album emits once from its id, title and
 * hidden flag.
 */
package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.TargetAlbum
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import snap.albumlist.adapter.SnapAlbumItem
import snap.albumlist.adapter.AddAlbumItem
import snap.albumlist.adapter.SnapPickAlbumItem

internal suspend inline fun FlowCollector<TargetAlbum?>.emitSelectedAlbum(
    selected: SnapPickAlbumItem,
    uiState: MutableStateFlow<TargetAlbum>,
) {
    // This when has no else branch, so adding another SnapPickAlbumItem subtype stops it
    // compiling.
    val albumFlow = when (selected) {
        is AddAlbumItem -> uiState
        is SnapAlbumItem -> {
            val album = selected.album
            flowOf(TargetAlbum(id = album.id, name = album.title, isHidden = album.hidden))
        }
    }
    // For the add-album row this call does not return, because a StateFlow never completes.
    emitAll(albumFlow)
}
