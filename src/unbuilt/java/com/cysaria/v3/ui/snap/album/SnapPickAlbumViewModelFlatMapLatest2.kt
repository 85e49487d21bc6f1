package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.TargetAlbum
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import pickalbum.AlbumItem
import pickalbum.AlbumNameRuleItem
import pickalbum.SnapPickAlbumItem

private suspend inline fun FlowCollector<Boolean?>.emitSelectedAlbumState(
    selected: SnapPickAlbumItem,
    uiState: MutableStateFlow<TargetAlbum>,
) {
    // For the name rule, validity is recomputed on every edit; with min 1 and max 50, an empty
    // name gives false and a 50-character name gives true.
    val statesFlow = when (selected) {
        is AlbumNameRuleItem -> uiState.map { album ->
            album.name.length in selected.minLength..selected.maxLength
        }
        else -> flowOf(selected is AlbumItem)
    }

    emitAll(statesFlow)
}
