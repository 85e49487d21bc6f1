/*
 * Shows the sort row. The icon follows the ascending flag and the title comes from the sort type's
 * titleRes string. A click goes through HolderClickListener with code 4. The adapter also calls
 * bind with a new SortItem payload, so the same method serves both a full update and a partial
 * one.
 */
package app.ui.folders

import android.view.View
import app.clicks.HolderClickListener
import com.cysaria.R
import com.cysaria.databinding.ItemSortBinding
import com.cysaria.v3.ui.image.folder.FolderParentOrSortAction

class SortViewHolder(view: View, val onSortClick: FolderParentOrSortAction) : ItemViewHolder(view) {
    val binding: ItemSortBinding = ItemSortBinding.bind(view)

    override fun bind(item: ListItem) {
        item as SortItem
        with(binding) {
            val imageId = if (item.sort.ascending) {
                R.drawable.ic_sort_ascending
            } else {
                R.drawable.ic_sort_descending
            }
            icon.setImageResource(imageId)
            // Label text comes from the sort type.
            val textResource = item.sort.type.titleRes
            val text = root.context.getString(textResource)
            title.text = text
            // A new listener is set on every bind.
            root.setOnClickListener(HolderClickListener(4, this@SortViewHolder))
        }
    }
}
