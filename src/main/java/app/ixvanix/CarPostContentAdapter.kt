/*
 * Shows ContentItem values in a RecyclerView as one text line each and passes clicks to
 * onItemClick. ListAdapter diffs each submitted list with diffCallback, every row uses the same
 * inflated layout, and binding picks the text by item kind.
 */
package app.ixvanix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R

internal class CarPostContentAdapter(
    val onItemClick: (ContentItem, Int) -> Unit
) : ListAdapter<ContentItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ContentViewHolder

        val item = getItem(position)

        // A ContentTextItem with null text shows content_unknown; non-null text uses the same
        // format as a car name.
        holder.binding.text.text = when (item) {
            is CarPostContentItem -> holder.itemView.context.getString(R.string.content_car_format, item.name)
            is ContentTextItem -> item.text?.let {
                holder.itemView.context.getString(R.string.content_car_format, it)
            } ?: holder.itemView.context.getString(R.string.content_unknown)
            ContentPlaceholders.ALBUM -> holder.itemView.context.getString(R.string.content_album)
            ContentPlaceholders.BLOG_POST -> holder.itemView.context.getString(R.string.content_blog_post)
            ContentPlaceholders.FORM -> holder.itemView.context.getString(R.string.content_form)
        }

        // A new listener is set on every bind and carries the item and the position as they were
        // at bind time.
        holder.itemView.setOnClickListener(ContentItemClickListener(this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_content_car_item, parent, false)
        )
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ContentItem>() {
            // Both checks use equals, so any changed field counts as a removal plus an insertion,
            // never as an in-place change.
            override fun areItemsTheSame(oldItem: ContentItem, newItem: ContentItem): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: ContentItem, newItem: ContentItem): Boolean = oldItem == newItem
        }
    }
}
