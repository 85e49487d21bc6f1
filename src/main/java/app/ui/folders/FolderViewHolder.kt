/*
 * Binds a FolderItem to its row. The cover image is loaded by Glide, center-cropped with rounded
 * corners. The count is shown in its own view, and the title is padded so its text stops before
 * the count.
 */
package app.ui.folders

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cysaria.R

class FolderViewHolder(view: View, val onFolderClick: (FolderItem) -> Unit) :
    ItemViewHolder(view) {
    private val padding = view.context.resources.getDimensionPixelSize(R.dimen.folder_title_padding)
    val thumbnail: ImageView = view.findViewById<ImageView>(R.id.folder_thumbnail)
    val countView: TextView = view.findViewById<TextView>(R.id.folder_count)
    val titleView: TextView = view.findViewById<TextView>(R.id.folder_title)

    override fun bind(item: ListItem) {
        item as FolderItem
        val filePath = item.coverPath ?: ""
        // The corners are rounded by 12dp.
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, itemView.resources.displayMetrics).toInt()
        Glide.with(thumbnail)
            .load(filePath)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(radius)))
            .into(thumbnail)

        val countStr = item.count.toString()
        val countWidth = countView.paint.measureText(countStr)

        countView.text = countStr
        // End padding is twice the base padding plus the measured count width. With a padding of
        // 16px and a count measuring 30px, the end padding is 62px.
        titleView.setPaddingRelative(padding, padding, (padding * 2) + countWidth.toInt(), padding)
        titleView.text = item.name
        // The click hands back the exact item that was bound.
        itemView.setOnClickListener { onFolderClick(item) }
    }
}
