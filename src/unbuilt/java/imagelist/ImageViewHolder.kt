package imagelist

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cysaria.v3.ui.image.ImageSelectorLambda
import databinding.EmptyStateBinding

internal class ImageViewHolder(
    view: View,
    val onRemoveClickListener: ImageSelectorLambda
) : RecyclerView.ViewHolder(view) {

    /**
     * Built once per holder. Throws NullPointerException if any of the three child views is
     * absent.
     */
    val binding: EmptyStateBinding = run {
        // Looks up each child view; the first one that is missing is reported by its resource name
        var missingId = 2131296915
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131296915)
        if (imageView != null) {
            // missingId is updated before each lookup so that it names the view being searched
            // for.
            missingId = 2131296916
            val textView = ViewBindings.findChildViewById<TextView>(view, 2131296916)
            if (textView != null) {
                missingId = 2131296917
                val removeButton = ViewBindings.findChildViewById<ImageButton>(view, 2131296917)
                if (removeButton != null) {
                    // The root view must be a FrameLayout or this cast throws.
                    return@run EmptyStateBinding(view as FrameLayout, imageView, textView, removeButton, 2)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    val thumbnailSize = view.context.resources.getDimensionPixelSize(2131165285)
}
