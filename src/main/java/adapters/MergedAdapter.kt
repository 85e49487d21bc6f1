package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the items of [adapters] one after another, then [footerView] as one last item when it is
 * set. The view types of the parts are kept apart, so each part makes and binds its own holders.
 */
@Suppress("UNCHECKED_CAST")
class MergedAdapter(vararg adapters: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast lets holders be handed back. A holder only ever goes back to the part that made it,
     * because each merged view type maps to a single part.
     */
    private val parts = adapters.map { it as RecyclerView.Adapter<RecyclerView.ViewHolder> }

    // Merged view type n stands for types[n]: a part's index and its own view type.
    private val types = mutableListOf<Pair<Int, Int>>()

    var footerView: View? = null
        set(value) {
            field = value
            // The item count changes by one, so the whole list is refreshed.
            notifyDataSetChanged()
        }

    init {
        // Each part's observer knows its own part, so it can shift that part's positions by the
        // items in the parts before it.
        parts.forEach { part -> part.registerAdapterDataObserver(PartObserver(part)) }
    }

    /**
     * Parts are matched by identity. Example: with parts of 3 and 5 items, the second part starts
     * at 3.
     */
    private fun offsetOf(part: RecyclerView.Adapter<*>) =
        parts.takeWhile { it !== part }.sumOf { it.itemCount }

    /**
     * Example: with parts of 3 and 5 items, position 4 gives (1, 1). A position past every part
     * gives index -1, which is the footer.
     */
    private fun partAt(position: Int): Pair<Int, Int> {
        var local = position
        parts.forEachIndexed { index, part ->
            if (local < part.itemCount) return index to local
            local -= part.itemCount
        }
        return -1 to local
    }

    override fun getItemCount() = parts.sumOf { it.itemCount } + if (footerView != null) 1 else 0

    override fun getItemViewType(position: Int): Int {
        val (index, local) = partAt(position)
        if (index < 0) return FOOTER_TYPE
        val type = index to parts[index].getItemViewType(local)
        // A pair gets a merged type the first time it is seen and keeps it for this adapter's
        // life. Example: if part 1's type 7 is seen first, it becomes merged type 0.
        if (type !in types) types += type
        return types.indexOf(type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // FOOTER_TYPE only comes up while footerView is set, because only then is the extra
        // position counted.
        if (viewType == FOOTER_TYPE) return object : RecyclerView.ViewHolder(footerView!!) {}
        val (index, type) = types[viewType]
        return parts[index].onCreateViewHolder(parent, type)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val (index, local) = partAt(position)
        // The footer position has no part, so nothing is bound there.
        if (index >= 0) parts[index].onBindViewHolder(holder, local, payloads)
    }

    /**
     * Passes a part's changes on at the part's place in the merged list.
     */
    private inner class PartObserver(private val part: RecyclerView.Adapter<*>) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(offsetOf(part) + positionStart, itemCount)

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            notifyItemRangeChanged(offsetOf(part) + positionStart, itemCount, payload)

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(offsetOf(part) + positionStart, itemCount)

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(offsetOf(part) + positionStart, itemCount)

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // RecyclerView moves one item at a time.
            val offset = offsetOf(part)
            notifyItemMoved(offset + fromPosition, offset + toPosition)
        }
    }

    companion object {
        /**
         * This is negative, so it can never match an index into types.
         */
        private const val FOOTER_TYPE = -1
    }
}
