package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around the items of a list or grid: half of each gap on either side of an item, so two
 * neighbours are [hSpacing] apart across and [vSpacing] apart down.
 */
class AppGridDecoration(
    private val hSpacing: Int,
    private val vSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer halves: an hSpacing of 15 gives 7 per side, so neighbours sit 14 apart and the
        // outer edges get 7.
        outRect.set(hSpacing / 2, vSpacing / 2, hSpacing / 2, vSpacing / 2)
    }
}
