package app.ui.folders

import android.view.View
import app.clicks.HolderClickListener
import app.databinding.ItemSortBinding
import androidx.work.impl.model.f_2
import com.cysaria.v3.ui.image.folder.FolderParentOrSortAction

class SortViewHolder(view: View, val onSortClick: FolderParentOrSortAction) : ItemViewHolder(view) {
    val binding: ItemSortBinding = ItemSortBinding.bind(view)

    override fun bind(item: ListItem) {
        item as SortItem
        with(binding) {
            // The icon shows the sort direction.
            val imageId = if (item.sort.ascending) {
                2131230894
            } else {
                2131230892
            }
            icon.setImageResource(imageId)
            // Label text comes from the sort type through f_2.q.
            val textResource = f_2.q(item.sort.type)
            val text = root.context.getString(textResource)
            title.text = text
            root.setOnClickListener(HolderClickListener(4, this@SortViewHolder))
        }
    }
}
