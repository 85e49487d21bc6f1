/*
 * Records each name edit and hidden flag as a new TargetAlbum in the view model's uiState,
 * replacing the previous value.
 */
package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.TargetAlbum

class AlbumNameChangeListener(
    private val fragment: SnapPickAlbumFragment,
) : Function2<String, Boolean, Unit> {
    override fun invoke(name: String, hidden: Boolean) {
        fragment.viewModel.uiState.value = TargetAlbum(name = name, isHidden = hidden)
    }
}
