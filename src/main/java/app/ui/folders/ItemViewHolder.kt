package app.ui.folders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder of the folder list that shows one [ListItem].
 */
abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A recycled holder is bound again with another item, so bind must set every view.
     */
    abstract fun bind(item: ListItem)
}
