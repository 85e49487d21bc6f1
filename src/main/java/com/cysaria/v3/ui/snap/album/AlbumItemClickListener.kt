/*
 * Makes a tapped album row the view model's current choice by writing it into selectedAlbumId.
 */
package com.cysaria.v3.ui.snap.album

import snap.albumlist.adapter.SnapPickAlbumItem

class AlbumItemClickListener(
    private val fragment: SnapPickAlbumFragment,
) : Function1<SnapPickAlbumItem, Unit> {
    override fun invoke(albumItem: SnapPickAlbumItem) {
        fragment.viewModel.selectedAlbumId.value = albumItem
    }
}
