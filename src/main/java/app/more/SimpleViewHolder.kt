package app.more

import android.view.View
import android.widget.TextView

/**
 * Holder of the rows without their own views: kind 1 a section header, whose view is the caption
 * text, kind 0 the closing spacer, which shows nothing.
 */
class SimpleViewHolder(itemView: View, @JvmField val kind: Int) : MoreViewHolder(itemView) {

    override fun bind(item: MoreItem) {
        // Kind 0 has nothing to bind. For kind 1, an item other than a SectionHeader, or a view
        // other than a TextView, throws ClassCastException.
        if (kind == 1) {
            (itemView as TextView).text = (item as SectionHeader).caption
        }
    }
}
