package app.ui.folders

import K1.x_2
import a.a_2
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.actions.DispatchingFunction
import app.handlers.DispatchingClickListener

class FolderViewHolder(view: View, val onFolderClick: DispatchingFunction) :
    ItemViewHolder(view) {
    private val padding = view.context.resources.getDimensionPixelSize(2131165354)
    val thumbnail: ImageView = view.findViewById<ImageView>(2131296556)
    val countView: TextView = view.findViewById<TextView>(2131296555)
    val titleView: TextView = view.findViewById<TextView>(2131296557)

    override fun bind(item: ListItem) {
        item as FolderItem
        // A null cover path loads an empty string instead.
        val filePath = item.coverPath ?: ""
        com.bumptech.glide.b_2.f(thumbnail)
            .n(filePath)
            .b((T1.g_2().x(K1.h_2(), x_2(a_2.q(12))) as T1.g_2).m())
            .E(thumbnail)

        val countStr = item.count.toString()
        // The title's end padding grows by the measured count width so the name cannot run under
        // the count.
        val countWidth = countView.paint.measureText(countStr)

        countView.text = countStr
        titleView.setPaddingRelative(padding, padding, (padding * 2) + countWidth.toInt(), padding)
        titleView.text = item.name
        itemView.setOnClickListener(DispatchingClickListener(2, this, item))
    }
}
