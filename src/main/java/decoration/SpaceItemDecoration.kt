package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [top] above and [bottom] below every row of a list.
 */
class SpaceItemDecoration(private val top: Int, private val bottom: Int = top) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adjacent rows are top plus bottom apart, e.g. 8 and 8 give 16; left and right stay as
        // passed.
        outRect.top = top
        outRect.bottom = bottom
    }
}
