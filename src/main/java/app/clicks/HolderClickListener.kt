package app.clicks

import android.view.View
import app.ui.folders.CameraPreviewViewHolder
import app.ui.folders.SortViewHolder

/**
 * One click listener for the picker's list holders; kind selects the holder type: 3 the camera
 * row, 4 the sort row. A kind paired with another holder throws ClassCastException on click.
 */
class HolderClickListener(
    val kind: Int,
    val holder: Any,
) : View.OnClickListener {

    /**
     * Any kind other than 3 or 4 leaves the click with no effect.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Without a listener the camera row does nothing.
            3 -> (holder as CameraPreviewViewHolder).listener?.onCameraPreviewClick()
            4 -> (holder as SortViewHolder).onSortClick.invoke()
        }
    }
}
