/*
 * Shows the selected images as rounded, center-cropped thumbnails, each with its number and a
 * remove button. New lists are diffed with DIFF_CALLBACK: a row whose image stays but whose number
 * changes takes the payload path, which only rewrites the number. Other binds go through
 * bindImage, which loads the thumbnail with Glide and sends a remove tap to the listener given to
 * the constructor.
 */
package imagelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cysaria.R
import com.cysaria.v3.ui.image.ImageSelectorLambda
import imageitems.ImageWithIndex

class ImageListAdapter(
    private val removeClickListener: ImageSelectorLambda,
) : ListAdapter<ImageWithIndex, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_selected_image, parent, false)
        return ImageViewHolder(view, removeClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder.
        bindImage(holder as ImageViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as ImageViewHolder
        if (payloads.isNotEmpty()) {
            // The payload is the new index from getChangePayload; only the first payload is read,
            // and a non-Int one falls back to position + 1.
            holder.binding.textView.text = ((payloads[0] as? Int) ?: (position + 1)).toString()
        } else {
            bindImage(holder, position)
        }
    }

    private fun bindImage(holder: ImageViewHolder, position: Int) {
        val item = getItem(position)
        val thumbnailSize = holder.thumbnailSize
        // height holds the scale that fits the image to thumbnailSize in height; with size 200 and
        // a 1000×500 image it is 0.4, making width 400.
        val height = thumbnailSize.toFloat() / item.image.height
        val width = (item.image.width * height).toInt()
        val binding = holder.binding

        val glide = Glide.with(binding.imageView as ImageView)
        // Width never drops below thumbnailSize: a 300×900 image at size 200 gives width 66, so
        // 200×200 is requested and CenterCrop fills it.
        glide.load(item.image.path)
            .override(width.takeIf { it > thumbnailSize } ?: thumbnailSize,
                thumbnailSize
            )
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(
                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.selected_image_corner_radius)
            )))
            .into(binding.imageView as ImageView)
        binding.textView.text = item.index.toString()
        // Removing goes through the same tap as picking, which takes a picked image off.
        (binding.imageButton as ImageButton).setOnClickListener { holder.onRemoveClickListener(item.image) }
    }

    companion object {
        // An entry stays the same row while its image does; a new number is passed as the payload.
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ImageWithIndex> = object : DiffUtil.ItemCallback<ImageWithIndex>() {
            override fun areItemsTheSame(oldItem: ImageWithIndex, newItem: ImageWithIndex) = oldItem.image == newItem.image

            override fun areContentsTheSame(oldItem: ImageWithIndex, newItem: ImageWithIndex) = oldItem.index == newItem.index

            override fun getChangePayload(oldItem: ImageWithIndex, newItem: ImageWithIndex): Any = newItem.index
        }
    }
}
