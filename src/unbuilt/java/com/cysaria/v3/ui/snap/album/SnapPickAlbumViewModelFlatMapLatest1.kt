package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.TargetAlbum
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import pickalbum.AlbumItem
import pickalbum.AlbumNameRuleItem
import pickalbum.SnapPickAlbumItem

private suspend inline fun FlowCollector<TargetAlbum?>.emitSelectedAlbum(
    selected: SnapPickAlbumItem,
    uiState: MutableStateFlow<TargetAlbum>,
) {
    // A name-rule item follows the live edited album, so each new name is emitted; an existing
    // album emits once.
    val albumFlow = when (selected) {
        is AlbumNameRuleItem -> uiState
        is AlbumItem -> {
            val album = selected.album
            flowOf(TargetAlbum(id = album.id, name = album.title, isHidden = album.hidden))
        }
    }
    emitAll(albumFlow)
}
