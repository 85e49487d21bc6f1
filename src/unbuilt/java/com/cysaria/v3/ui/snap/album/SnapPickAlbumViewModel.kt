package com.cysaria.v3.ui.snap.album

import androidx.datastore.core.l_2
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
import kotlinx.coroutines.flow.shareIn

class SnapPickAlbumViewModel(
    updateLogic: UpdateLogic,
) : BaseViewModel() {

    val uiState: MutableStateFlow<TargetAlbum> = MutableStateFlow(TargetAlbum())
    val selectedAlbumId: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Null ids are dropped, and switching albums cancels the previous album's snap flow.
     */
    val albumSnapsFlow = selectedAlbumId
        .filterNotNull()
        .flatMapLatest(albumSnapsTransform(this))

    /**
     * The snaps info is wrapped twice by l_2 and shared eagerly, so collection starts with the
     * view model and later subscribers reuse one upstream.
     */
    private val albumsState = l_2(6, l_2(8, updateLogic.snapsInfo))
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    val listItemsFlow = combine(
        selectedAlbumId,
        albumsState,
        ::listItemsTransform,
    )

    /**
     * Unlike albumSnapsFlow, a null id still reaches the transform here; repeated equal states are
     * not re-emitted.
     */
    val snapsState = selectedAlbumId.flatMapLatest(snapsStateTransform(this))
        .distinctUntilChanged()
}
