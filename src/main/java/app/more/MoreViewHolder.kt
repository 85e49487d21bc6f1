package app.more

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a More list row, bound to the row's item.
 */
abstract class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item must be the subtype for this holder's view type, because subclasses cast it.
     */
    abstract fun bind(item: MoreItem)
}
