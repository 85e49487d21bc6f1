/*
 * Routes a click by the id fixed at construction: 0 publishes the selected snap, and any other id
 * triggers a back press.
 */
package com.cysaria.v3.ui.snap.album

import android.view.View

class SnapPickAlbumClickListener(
    private val fragment: SnapPickAlbumFragment,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(receiver = fragment) {
            // The qualified label is needed because inside with, a bare id would resolve to the
            // fragment's own id.
            when (this@SnapPickAlbumClickListener.id) {
                0 -> publishSelectedSnap()
                else -> activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
