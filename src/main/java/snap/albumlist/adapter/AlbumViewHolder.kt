/*
 * Base for album list rows: the adapter fills a row with bind, toggles its selected look with
 * setEditMode, and onSelect reports picks.
 */
package snap.albumlist.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import com.cysaria.v3.ui.snap.album.AlbumItemClickListener

abstract class AlbumViewHolder(view: View, val onSelect: AlbumItemClickListener) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: SnapPickAlbumItem)

    abstract fun setEditMode(editMode: Boolean)

}
