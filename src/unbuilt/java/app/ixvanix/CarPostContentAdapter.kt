package app.ixvanix

import android.view.LayoutInflater
import android.view.ViewGroup
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder

/**
 * Items are compared with ContentDiffCallback(0), so identity and content both come down to
 * equals.
 */
internal class CarPostContentAdapter(
    val onItemClick: (ContentItem, Int) -> Unit
) : BaseListAdapter<ContentItem, BaseViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val holder = holder as ContentViewHolder

        val item = getItem(position)

        // The when must cover every ContentItem subtype; the placeholders are compared as
        // singletons.
        holder.binding.text.text = when (item) {
            is CarPostContentItem -> holder.itemView.context.getString(R.string.content_car_format, item.name)
            is ContentTextItem -> item.text?.let {
                holder.itemView.context.getString(R.string.content_car_format, it)
            } ?: holder.itemView.context.getString(R.string.content_unknown)
            ContentPlaceholders.loading -> holder.itemView.context.getString(R.string.content_loading)
            ContentPlaceholders.empty -> holder.itemView.context.getString(R.string.content_empty)
            ContentPlaceholders.retry -> holder.itemView.context.getString(R.string.content_retry)
        }

        // Captures the position at bind time, so the position reported on click can be stale after
        // moves until the row is bound again.
        holder.itemView.setOnClickListener(ContentItemClickListener(this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ContentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_content_car_item, parent, false)
        )
    }

    companion object {
        private val diffCallback = ContentDiffCallback(0)
    }
}
