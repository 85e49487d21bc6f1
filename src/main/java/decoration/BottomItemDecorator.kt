package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space under the last row of a list while enabled; the list must lay out again for a change to
 * show.
 */
class BottomItemDecorator(private val bottom: Int) : RecyclerView.ItemDecoration() {

    var enabled: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only the view at the last adapter position gets the space; other rows keep the outRect
        // as passed in.
        if (enabled && position == state.itemCount - 1) {
            outRect.bottom = bottom
        }
    }
}
