/*
 * Fills a RecyclerView with one mixed list: a sort row, a camera row and folder rows, whose view
 * types 0, 1 and 2 are picked by item class. The DiffUtil callback treats the sort row and the
 * camera row as fixed rows and sends their new state as a change payload. The payload overload of
 * onBindViewHolder then updates those holders in place. Folder rows have no payload, and their
 * whole content is rebound by the plain bind.
 */
package app.ui.folders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.v3.ui.image.folder.FolderParentOrSortAction

internal class FolderAdapter(
    private val cameraListener: FolderListener?,
    private val sortClickListener: FolderParentOrSortAction,
    private val folderClickListener: (FolderItem) -> Unit,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        // The sort row and the camera row are one row each whatever they hold: a new sort or a
        // new permission comes as the payload. Folders are the same row only while equal.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
            // Because a folder matches only when equal, a folder whose count changes from 3 to 4
            // is diffed as one removal plus one insertion, not as a change.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                (oldItem is SortItem && newItem is SortItem) ||
                    (oldItem is CameraItem && newItem is CameraItem) || oldItem == newItem

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem

            // Runs only for items that are the same but whose contents differ. A sort row gets the
            // whole new SortItem, and a camera row gets its Boolean permission.
            override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? =
                if (oldItem is SortItem && newItem is SortItem) {
                    newItem
                } else if (oldItem is CameraItem && newItem is CameraItem) {
                    newItem.permission
                } else null
        }
    }

    /**
     * Any item that is neither a sort nor a camera item is typed 2 and inflated as a folder row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is SortItem) 0
        else if (item is CameraItem) 1
        else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Only the first payload is read. A camera payload that is not a Boolean is treated as no
     * permission. An empty list falls back to a full bind of the current item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        holder as ItemViewHolder

        if (payloads.isNotEmpty()) {
            if (holder is SortViewHolder) {
                var sort = payloads[0]
                if (sort is SortItem) {
                    val sortItem = sort
                    holder.bind(sortItem)
                    return
                }
            } else if (holder is CameraPreviewViewHolder) {
                var permission = payloads[0]
                if (permission !is Boolean) {
                    permission = false
                }
                holder.updatePermission(permission as Boolean)
                return
            }
        } else {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                val view: View = inflater.inflate(R.layout.item_sort, parent, false)
                return SortViewHolder(view, sortClickListener)
            }

            1 -> {
                val view: View = inflater.inflate(R.layout.item_camera_preview, parent, false)
                return CameraPreviewViewHolder(view, cameraListener)
            }

            else -> {
                val view: View = inflater.inflate(R.layout.item_folder, parent, false)
                return FolderViewHolder(view, folderClickListener)
            }
        }
    }
}
