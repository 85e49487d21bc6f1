/*
 * Lists record types as checkable rows. Each bind sets the caption, and sets the checked state
 * from the item's isSelected. A row tap hands the RecordType at the row's current position to
 * onClick. The selection lives in the submitted items, so the caller moves the check by submitting
 * a new list. Diff keeps each row's identity by type id and rebinds the row whose isSelected
 * changed.
 */
package recordtypes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.databinding.ItemPostRecordTypeBinding
import com.cysaria.domain.api.dto.response.RecordType
import com.cysaria.v3.ui.post.info.RecordTypeListItem

/**
 * The record types of a logbook entry, the chosen one checked; a tap reports its type.
 */
class RecordTypesAdapter(
    private val onClick: (RecordType) -> Any?,
) : ListAdapter<RecordTypeListItem, RecordTypesAdapter.Holder>(Diff) {

    class Holder(val binding: ItemPostRecordTypeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPostRecordTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.recordType.text = item.recordType.caption
        holder.binding.recordType.isChecked = item.isSelected
        /**
         * A row being removed reports NO_POSITION and its tap is ignored. The value onClick
         * returns is discarded.
         */
        holder.binding.root.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onClick(getItem(it).recordType) } }
    }

    private object Diff : DiffUtil.ItemCallback<RecordTypeListItem>() {
        /**
         * Matching by id keeps a row in place when only its selection flips, so DiffUtil reports a
         * change instead of a move.
         */
        override fun areItemsTheSame(oldItem: RecordTypeListItem, newItem: RecordTypeListItem) =
            oldItem.recordType.id == newItem.recordType.id

        override fun areContentsTheSame(oldItem: RecordTypeListItem, newItem: RecordTypeListItem) = oldItem == newItem
    }
}
