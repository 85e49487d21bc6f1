package snap.albumlist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.v3.ui.snap.album.AlbumItemClickListener
import com.cysaria.v3.ui.snap.album.AlbumNameChangeListener

import kotlin.NoWhenBranchMatchedException

class SnapAlbumListAdapter(
    val onAddAlbumChange: AlbumNameChangeListener,
    val onAlbumClick: AlbumItemClickListener
) : ListAdapter<SnapPickAlbumItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SnapPickAlbumItem>() {
            override fun areItemsTheSame(oldItem: SnapPickAlbumItem, newItem: SnapPickAlbumItem) =
                oldItem == newItem

            // Beyond equality, the selection state must match as well, so a change in selection
            // updates the row through its payload.
            override fun areContentsTheSame(oldItem: SnapPickAlbumItem, newItem: SnapPickAlbumItem) =
                oldItem == newItem && oldItem.isSelected == newItem.isSelected

            override fun getChangePayload(oldItem: SnapPickAlbumItem, newItem: SnapPickAlbumItem) =
                newItem.isSelected
        }
    }

    /**
     * Type 0 is the add row and 1 an album, and onCreateViewHolder relies on these values. The
     * when has no else, which compiles only because SnapPickAlbumItem is sealed.
     */
    override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is AddAlbumItem -> 0
                is SnapAlbumItem -> 1
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        holder as AlbumViewHolder
        holder.bind(item)
        // Edit mode is applied after bind so the visibility matches the item's selection.
        holder.setEditMode(item.isSelected)
    }

    /**
     * Only the first payload is used. A payload that is not a Boolean skips the update entirely.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as AlbumViewHolder
        if (payloads.isNotEmpty()) {
            // Partial update: the payload carries only the new edit-mode flag
            holder.setEditMode((payloads[0] as? Boolean) ?: return)
        } else {
            val item = getItem(position)
            holder.bind(item)
            holder.setEditMode(item.isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val onClick = onAlbumClick
        // Any view type other than 0 gets an album holder.
        return if (viewType == 0) {
            AddAlbumViewHolder(
                inflater.inflate(R.layout.snap_album_list_item_add, parent, false),
                onClick,
                onAddAlbumChange
            )
        } else {
            SnapAlbumViewHolder(
                inflater.inflate(R.layout.snap_album_list_item, parent, false),
                onClick
            )
        }
    }

}
