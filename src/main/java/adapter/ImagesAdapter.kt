/*
 * Shows a list of SelectionItem rows in a RecyclerView, where a SelectionHeader becomes a sort row
 * built by SortViewHolder and each SelectableImage becomes an image cell loaded with Glide and
 * marked with its selection number. The DiffUtil callback decides which rows match. When only an
 * image's number changed, it hands that number over as a payload, so the three-argument
 * onBindViewHolder redraws just the checkbox and number. Taps go back to the caller through the
 * constructor lambdas, and the adapter itself keeps no selection state.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.selection.SelectableImage
import app.selection.SelectionHeader
import app.selection.SelectionItem
import app.ui.folders.SortItem
import app.ui.folders.SortViewHolder
import com.bumptech.glide.Glide
import com.cysaria.R
import com.cysaria.v3.ui.image.image.data.Image
import com.cysaria.v3.ui.image.widget.ImageCheckbox

/**
 * The image grid of a folder: the sort row, then the images. A tap picks an image, a long tap
 * opens it full screen.
 */
class ImagesAdapter(
    private val invokeOpenGallery: (Image) -> Unit,
    private val invokeGetImageSize: (Image) -> Unit,
    private val invokeSortFragment: () -> Unit,
) : ListAdapter<SelectionItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Any item that is not a SelectionHeader gets TYPE_IMAGE and so an ImageHolder.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is SelectionHeader) TYPE_HEADER else TYPE_IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Rows are inflated with attachToRoot false, since RecyclerView attaches them itself.
        return if (viewType == TYPE_HEADER) {
            SortViewHolder(inflater.inflate(R.layout.item_sort, parent, false), invokeSortFragment)
        } else {
            ImageHolder(inflater.inflate(R.layout.item_image, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having given a header a SortViewHolder and an image an
        // ImageHolder at this same position.
        when (val item = getItem(position)) {
            is SelectionHeader -> (holder as SortViewHolder).bind(SortItem(item.sort))
            is SelectableImage -> (holder as ImageHolder).bind(item)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A selection change only redraws the mark, not the picture.
        if (payloads.isNotEmpty() && holder is ImageHolder) {
            // Payloads can pile up between binds, so the last one is the newest number, an Int
            // from getChangePayload. A header holder or an empty list falls back to the full bind,
            // which reloads the picture and resets the listeners.
            holder.bindSelection(payloads.last() as Int)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Inner, so its listeners can reach the adapter's lambdas; the three views are looked up once
     * per holder, not per bind.
     */
    inner class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val checkbox: ImageCheckbox = view.findViewById(R.id.checkbox)
        val number: TextView = view.findViewById(R.id.number)

        fun bind(item: SelectableImage) {
            // Loading into the same ImageView replaces the request of the image the recycled
            // holder showed before; centerCrop fills the cell.
            Glide.with(image).load(item.image.path).centerCrop().into(image)
            bindSelection(item.selection)
            // Listeners are set again on each full bind, so a recycled holder reports the image it
            // now shows.
            itemView.setOnClickListener { invokeGetImageSize(item.image) }
            itemView.setOnLongClickListener {
                invokeOpenGallery(item.image)
                // Returning true consumes the long press, so no plain click follows it.
                true
            }
        }

        /**
         * Null means unselected: checkbox off, number hidden. Selection 3 checks the box and shows
         * "3".
         */
        fun bindSelection(selection: Int?) {
            checkbox.isChecked = selection != null
            number.isVisible = selection != null
            number.text = selection?.toString()
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_IMAGE = 1

        // The sort row stays the same row when the sort changes; an image stays the same row
        // while its path does, and a changed number is passed as the payload.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectionItem>() {
            override fun areItemsTheSame(oldItem: SelectionItem, newItem: SelectionItem): Boolean =
                when {
                    // Any two headers match, and a header never matches an image.
                    oldItem is SelectionHeader && newItem is SelectionHeader -> true
                    // Images match by id.
                    oldItem is SelectableImage && newItem is SelectableImage -> oldItem.id == newItem.id
                    else -> false
                }

            // Uses the items' equals; when it is false for matching items, DiffUtil asks
            // getChangePayload.
            override fun areContentsTheSame(oldItem: SelectionItem, newItem: SelectionItem): Boolean =
                oldItem == newItem

            // A payload is given only for two images whose image objects are equal. For example,
            // old selection 2 and new 5 give the payload 5, which leads to bindSelection(5).
            override fun getChangePayload(oldItem: SelectionItem, newItem: SelectionItem): Any? =
                if (oldItem is SelectableImage && newItem is SelectableImage && oldItem.image == newItem.image) {
                    // Null (a number taken away) gives no payload, so the row is bound anew.
                    newItem.selection
                } else null
        }
    }
}
