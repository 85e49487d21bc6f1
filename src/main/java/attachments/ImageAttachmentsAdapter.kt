/*
 * Shows a post's image attachments as a RecyclerView list. Each row loads its photo with Glide,
 * shows its one-based number and sets its insert button's activated state from isAdded. The click
 * listeners set in onBindViewHolder look the item up again at tap time, by the holder's current
 * adapter position. So a tap that comes after a list update reports the item that row now holds,
 * not the one it was bound with. Diff lets ListAdapter match rows by file path and rebind a row
 * when its attachment changes.
 */
package attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cysaria.databinding.ItemImageAttachmentBinding
import com.cysaria.v3.model.ImageAttachment

/**
 * The photos of a post: a tap on a photo selects it, its insert button puts it into the text
 * (shown added once the text refers to it), its remove button detaches it. Each callback gets the
 * adapter position and the attachment.
 */
class ImageAttachmentsAdapter(
    private val onInsert: (Int, ImageAttachment) -> Unit,
    private val onSelect: (Int, ImageAttachment) -> Unit,
    private val onDetach: (Int, ImageAttachment) -> Unit,
) : ListAdapter<ImageAttachment, ImageAttachmentsAdapter.Holder>(Diff) {

    class Holder(val binding: ItemImageAttachmentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemImageAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // Glide.with(image) ties the load to the view, so when a holder is reused, the new
            // load replaces the old one into the same ImageView.
            Glide.with(image).load(item.path).centerCrop().into(image)
            // The number the text's image tags use
            number.text = (item.position + 1).toString()
            // This is set on every bind because holders are reused; a row left activated from an
            // earlier item would otherwise show the wrong state.
            insert.isActivated = item.isAdded
            // A row being removed or replaced has no position, and its taps do nothing
            fun onTap(action: (Int, ImageAttachment) -> Unit) = View.OnClickListener {
                // The position is read when the tap happens, not when the row was bound. For
                // example, a row bound at 2 that has since slid to 1 calls action with 1 and
                // getItem(1).
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { action(it, getItem(it)) }
            }
            image.setOnClickListener(onTap(onSelect))
            insert.setOnClickListener(onTap(onInsert))
            remove.setOnClickListener(onTap(onDetach))
        }
    }

    private object Diff : DiffUtil.ItemCallback<ImageAttachment>() {
        /**
         * Rows with the same path are the same attachment, so renumbering a photo animates as a
         * change of its row rather than a removal and an insert. areContentsTheSame relies on
         * ImageAttachment's equals, so a change in position or isAdded rebinds the row.
         */
        override fun areItemsTheSame(oldItem: ImageAttachment, newItem: ImageAttachment) = oldItem.path == newItem.path
        override fun areContentsTheSame(oldItem: ImageAttachment, newItem: ImageAttachment) = oldItem == newItem
    }
}
