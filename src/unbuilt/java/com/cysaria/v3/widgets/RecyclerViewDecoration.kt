/*
 * Item decoration that gives the first and last adapter items edge spacing and every other item
 * inner spacing, along the horizontal or vertical axis. The start side of each item gets edgeStart
 * or innerStart and the end side gets edgeEnd or innerEnd; a single item gets both edge values.
 */
package com.cysaria.v3.widgets

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class RecyclerViewDecoration(
    private val edgeStart: Int = 0,
    private val edgeEnd: Int = 0,
    private val innerStart: Int = 0,
    private val innerEnd: Int = 0,
    private val horizontal: Boolean = false,
    private val reverse: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        rectangle: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        // With reverse, position 0 sits at the bottom or right, so its trailing side gets edgeEnd
        // and the last item's leading side gets edgeStart.
        if (reverse) {
            if (horizontal) {
                rectangle.right = if (position == 0) edgeEnd else innerEnd
                rectangle.left = if (position == itemCount - 1) edgeStart else innerStart
            } else {
                rectangle.bottom = if (position == 0) edgeEnd else innerEnd
                rectangle.top = if (position == itemCount - 1) edgeStart else innerStart
            }
        } else {
            if (horizontal) {
                rectangle.left = if (position == 0) edgeStart else innerStart
                rectangle.right = if (position == itemCount - 1) edgeEnd else innerEnd
            } else {
                // Example with three vertical items, not reversed: item 0 gets top edgeStart and
                // bottom innerEnd, and item 2 gets top innerStart and bottom edgeEnd.
                rectangle.top = if (position == 0) edgeStart else innerStart
                rectangle.bottom = if (position == itemCount - 1) edgeEnd else innerEnd
            }
        }
    }
}
