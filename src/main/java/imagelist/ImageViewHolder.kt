/*
 * Holds a selected-image row's view binding, its remove listener and the thumbnail pixel size read
 * once from resources, which ImageListAdapter uses to size its Glide request.
 */
package imagelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.databinding.ItemSelectedImageBinding
import com.cysaria.v3.ui.image.ImageSelectorLambda

internal class ImageViewHolder(
    view: View,
    val onRemoveClickListener: ImageSelectorLambda
) : RecyclerView.ViewHolder(view) {

    val binding: ItemSelectedImageBinding = ItemSelectedImageBinding.bind(view)
    val thumbnailSize = view.context.resources.getDimensionPixelSize(R.dimen.selected_image_size)
}
