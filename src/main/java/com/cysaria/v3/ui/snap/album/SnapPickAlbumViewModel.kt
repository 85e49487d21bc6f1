package com.cysaria.v3.ui.snap.album

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.v3.ui.snap.TargetAlbum
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import snap.albumlist.adapter.SnapPickAlbumItem

class SnapPickAlbumViewModel(
    updateLogic: UpdateLogic,
) : BaseViewModel() {

    val uiState: MutableStateFlow<TargetAlbum> = MutableStateFlow(TargetAlbum())
    val selectedAlbumId: MutableStateFlow<SnapPickAlbumItem?> = MutableStateFlow(null)

    /**
     * Null ids are dropped, and switching albums cancels the previous album's snap flow.
     */
    val albumSnapsFlow = selectedAlbumId
        .filterNotNull()
        .flatMapLatest { flow<TargetAlbum?> { emitSelectedAlbum(it, uiState) } }

    /**
     * The stored snaps info is turned into the list's rows and shared eagerly, so collection starts
     * with the view model and later subscribers reuse one upstream and get its last list.
     */
    private val albumsState = flow<List<SnapPickAlbumItem>> { SnapsInfoToAlbumItemsMapper(this).emit(updateLogic.snapsInfo) }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    val listItemsFlow = combine(
        selectedAlbumId,
        albumsState,
        ::combineAlbumItems,
    )

    /**
     * Unlike albumSnapsFlow, a null id still reaches the transform here; repeated equal states are
     * not re-emitted.
     */
    val snapsState = selectedAlbumId.flatMapLatest { flow<Boolean?> { emitSelectedAlbumState(it, uiState) } }
        .distinctUntilChanged()
}
