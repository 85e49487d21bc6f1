/*
 * Passes a row click to the adapter's onItemClick with the item and position fixed when the
 * listener was built.
 */
package app.ixvanix

import android.view.View

internal class ContentItemClickListener(
    private val adapter: CarPostContentAdapter,
    private val item: ContentItem,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onItemClick(item, position)
    }
}
