package app.ui.folders

import V0.L_2
import V0.k0_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ixvanix.ContentDiffCallback
import app.actions.DispatchingFunction
import com.cysaria.v3.ui.image.folder.FolderParentOrSortAction

internal class FolderAdapter(
    private val cameraListener: FolderListener?,
    private val sortClickListener: FolderParentOrSortAction,
    private val folderClickListener: DispatchingFunction,
) : L_2<ListItem, k0_2?>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = ContentDiffCallback(2)
    }

    /**
     * View types: 0 sort row, 1 camera preview, 2 folder for anything else; m() must use the same
     * numbers.
     */
    override fun e(position: Int): Int {
        val item = s(position)
        return if (item is SortItem) 0
        else if (item is CameraItem) 1
        else 2
    }

    override fun k(holder: k0_2?, position: Int) {
        holder as ItemViewHolder
        val item = s(position)
        holder.bind(item)
    }

    /**
     * A partial payload rebinds only the first entry: a SortItem for sort rows, a Boolean
     * permission for camera rows, where non-Boolean means false. Folder rows with payloads, or a
     * sort payload that is not a SortItem, are not rebound.
     */
    override fun l(holder: k0_2?, position: Int, payloads: List<Any>) {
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
            holder.bind(s(position))
        }
    }

    override fun m(parent: ViewGroup, viewType: Int): k0_2 {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                val view: View = inflater.inflate(2131492978, parent, false)
                return SortViewHolder(view, sortClickListener)
            }

            1 -> {
                val view: View = inflater.inflate(2131492947, parent, false)
                return CameraPreviewViewHolder(view, cameraListener)
            }

            else -> {
                val view: View = inflater.inflate(2131492948, parent, false)
                return FolderViewHolder(view, folderClickListener)
            }
        }
    }
}
