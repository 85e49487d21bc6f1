/*
 * Binds a row for an existing album: Glide loads a thumbnail from the album's URL, the title
 * carries an optional grey count, a marker shows hidden albums, and the row is disabled when the
 * album is full. While the URL loads, an embedded Base64 thumbnail cropped to a square is shown,
 * or a tinted stock image if there is none. setEditMode only toggles the selection indicator.
 */
package snap.albumlist.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cysaria.R
import com.cysaria.v3.ui.snap.album.AlbumItemClickListener

class SnapAlbumViewHolder(view: View, onClick: AlbumItemClickListener) : AlbumViewHolder(view, onClick) {
    val thumbnailView: ImageView = view.findViewById(R.id.thumbnail)
    val titleView: TextView = view.findViewById(R.id.title)
    val hiddenIcon: View = view.findViewById(R.id.hidden_icon)
    val selectionIndicator: View = view.findViewById(R.id.selection_indicator)

    override fun bind(item: SnapPickAlbumItem) {
        val snapAlbumItem = item as SnapAlbumItem

        val resources = itemView.resources

        val album = snapAlbumItem.album
        val üri = album.getThumbnailUrl()

        // Without an embedded thumbnail, the stock image is mutated before tinting so the tint
        // stays off other uses of that drawable.
        val thumbPlaseholder = album.getThumbnail()?.let {
            val imageSource = Base64.decode(it, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imageSource, 0, imageSource.size)
            // Crop the embedded thumbnail to a centered square
            val croppedBitmap = if (bitmap.width < bitmap.height)
                // The shorter side sets the size of the square and the longer side is centred: a
                // 100 by 160 bitmap gives a 100 pixel square starting 30 pixels down.
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    (bitmap.height - bitmap.width) / 2,
                    bitmap.width,
                    bitmap.width
                )
            else
                Bitmap.createBitmap(
                    bitmap,
                    (bitmap.width - bitmap.height) / 2,
                    0,
                    bitmap.height,
                    bitmap.height
                )
            BitmapDrawable(resources, croppedBitmap)
        } ?: itemView.context.getDrawable(R.drawable.filled_image)?.mutate()?.apply { setTint(album.getThumbnailColor()) }
        // Both transforms apply to the loaded image, with corners rounded by half_grid_letter
        // pixels.
        Glide.with(thumbnailView)
            .load(üri)
            .placeholder(thumbPlaseholder)
            .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.half_grid_letter)))
            .into(thumbnailView)

        itemView.isEnabled = !album.full

        itemView.setOnClickListener { onSelect(snapAlbumItem) }

        val title = album.title
        val count = album.count
        val string = SpannableStringBuilder().apply {
            append(title)
            // A count of zero or less is left out; otherwise it follows the title in grey.
            if (count > 0) {
                append("${count} ", ForegroundColorSpan(itemView.context.getColor(R.color.gray_888)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }.let {
            // SpannedString copies the builder into fixed text for the view.
            SpannedString(it)
        }

        titleView.text = string

        hiddenIcon.visibility = if (album.hidden) View.VISIBLE else View.GONE
    }

    override fun setEditMode(editMode: Boolean) {
        selectionIndicator.visibility = if (editMode) View.VISIBLE else View.GONE
    }

}
