/*
 * Emits whether the selection can be confirmed: for the add-album row, one Boolean per uiState
 * value telling whether the name length fits; for an existing album, a single true; for null, a
 * single false.
 */
package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.TargetAlbum
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import snap.albumlist.adapter.SnapAlbumItem
import snap.albumlist.adapter.AddAlbumItem
import snap.albumlist.adapter.SnapPickAlbumItem

internal suspend inline fun FlowCollector<Boolean?>.emitSelectedAlbumState(
    selected: SnapPickAlbumItem?,
    uiState: MutableStateFlow<TargetAlbum>,
) {
    // Inside the AddAlbumItem branch, selected is smart-cast, so its bounds can be read in the map
    // lambda; with bounds 1..40, a 0-character name maps to false.
    val statesFlow = when (selected) {
        is AddAlbumItem -> uiState.map { album ->
            album.name.length in selected.minNameLength..selected.maxNameLength
        }
        else -> flowOf(selected is SnapAlbumItem)
    }

    emitAll(statesFlow)
}
