package com.cysaria.v3.widgets

import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.view.View

class ChatHeaderItemDecoration
    (
        recyclerView: RecyclerView,
        private val listener: StickyHeaderInterface,
        private val header: View
) : RecyclerView.ItemDecoration() {

    // Header id currently bound to the header view; null until the first bind.
    private var stickyPosition: Int? = null

    init {
        // Shows the header while scrolling and fades it out once scrolling stops.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrolling = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Tracks scrolling so that repeated non-idle states, such as dragging then
                // settling, start the fade-in only once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) hideHeader() else if (!scrolling) showHeader()
            }


            private fun showHeader() {
                scrolling = true
                header.animation?.cancel()
                header.animate()
                    .alpha(1f)
                    .setDuration(50)
                    .setStartDelay(0)
                    .start()
            }

            private fun hideHeader() {
                scrolling = false
                header.animation?.cancel()
                header.animate()
                    .alpha(0f)
                    .setDuration(150)
                    .setStartDelay(500)
                    .start()
            }
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Takes the last laid-out child as the topmost item, which holds for a reversed chat
        // layout.
        val topChild = parent.getChildAt(parent.childCount - 1) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // Skips drawing while the child has no adapter position, for example during removal
        // animations.
        if (topChildPosition == RecyclerView.NO_POSITION) return
        updateHeader(topChildPosition)

        // If we have a different View whose top is now at the top of the RecyclerView, shift
        // the current header up
        val viewAtBottomOfHeader = findChildAtY(parent, header.bottom)
        if (viewAtBottomOfHeader != null) {
            val position = parent.getChildAdapterPosition(viewAtBottomOfHeader)
            if (listener.isStickyHeader(position)) {
                header.translationY = (viewAtBottomOfHeader.top - header.height).toFloat()
            } else {
                // Resets only when needed to avoid an extra layout pass on every frame.
                if (header.translationY != 0f) header.translationY = 0f
            }
        }
    }

    private fun updateHeader(topChildPosition: Int) {
        val headerId = listener.getHeaderId(topChildPosition)
        // If the new header ID is different than the one that we have, then we've been scrolling
        // and need to rebind.
        if (stickyPosition == null || stickyPosition != headerId) {
            listener.bindHeader(header, headerId)
            stickyPosition = headerId
        }
    }

    /**
     * @param y is the coordinate in the parent view for which we want to acquire the corresponding
     * child view.
     */
    private fun findChildAtY(parent: RecyclerView, y: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Top is inclusive and bottom exclusive, so a y on a shared edge matches the lower
            // child.
            if (child.bottom > y && child.top <= y) return child
        }
        return null
    }

    interface StickyHeaderInterface {
        /**
         * Called by [ChatHeaderItemDecoration] to check whether the item at the position is a header.
         *
         * @param itemPosition current position of the item within the adapter's data set.
         * @return Returns TRUE if the specified item is a header, otherwise returns FALSE.
         */
        fun isStickyHeader(itemPosition: Int): Boolean

        /**
         * Returns a unique identifier of the header positioned.
         *
         * @param itemPosition current position of the item within the adapter's data set.
         * @return Returns header id.
         */
        fun getHeaderId(itemPosition: Int): Int

        /**
         * Initialize the header view.
         *
         * @param header header view
         * @param headerId is header id for bind data.
         */
        fun bindHeader(header: View, headerId: Int)
    }
}
