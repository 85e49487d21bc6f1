package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a list that binds itself from the item at a position of its screen's data.
 */
abstract class ViewHolderBase(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Only the position is passed, so the holder looks up its own item on every bind.
     */
    abstract fun bind(position: Int)
}
