/*
 * Provides the view model by fetching it from the fragment's contentStore each time it is invoked.
 */
package com.cysaria.v3.ui.snap.album

class SnapPickAlbumViewModelSupplier(private val fragment: SnapPickAlbumFragment) : Function0<SnapPickAlbumViewModel> {
    override fun invoke(): SnapPickAlbumViewModel {
        return fragment.contentStore.get()
    }
}
