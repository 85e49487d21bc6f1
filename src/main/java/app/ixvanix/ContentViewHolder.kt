/*
 * Holds the view binding of an add-content row, made once when the holder is created.
 */
package app.ixvanix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.databinding.ViewHolderContentCarItemBinding

/**
 * Holder of an add-content row.
 */
internal class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * bind wraps the view already inflated; it inflates nothing.
     */
    val binding = ViewHolderContentCarItemBinding.bind(view)
}
