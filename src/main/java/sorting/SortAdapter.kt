/*
 * Draws the sort sheet's rows from a list held by an AsyncListDiffer. Callers submit SortItem
 * lists to the differ, which works out the changed rows off the main thread and tells this
 * adapter. Binding then reads the row at each position from the differ's current list.
 */
package sorting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.databinding.ItemSortBinding
import com.cysaria.v3.ui.image.sort.data.SortType
import sortitem.SortItem

/**
 * Rows of the sort sheet; a tap passes the row's type to [onSortClick].
 */
class SortAdapter(
    private val onSortClick: (SortType) -> Unit,
) : RecyclerView.Adapter<SortAdapter.SortTypeViewHolder>() {

    /**
     * Public so that callers submit new lists through it; the count and the binding read only its
     * currentList.
     */
    val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortTypeViewHolder =
        SortTypeViewHolder(ItemSortBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SortTypeViewHolder, position: Int) {
        val item = differ.currentList[position]
        with(holder.binding) {
            title.setText(item.type.titleRes)
            // Only the checked row shows its direction.
            icon.isInvisible = !item.checked
            // A null direction (an unchecked row) and false both pick the descending icon.
            icon.setImageResource(if (item.ascending == true) R.drawable.ic_sort_ascending else R.drawable.ic_sort_descending)
            root.isActivated = item.checked
            root.setOnClickListener { onSortClick(item.type) }
        }
    }

    class SortTypeViewHolder(val binding: ItemSortBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SortItem>() {
            override fun areItemsTheSame(oldItem: SortItem, newItem: SortItem) = oldItem.type == newItem.type

            // SortItem is a data class, so a flip of direction or of the check counts as changed
            // content and the row is bound again.
            override fun areContentsTheSame(oldItem: SortItem, newItem: SortItem) = oldItem == newItem
        }
    }
}
