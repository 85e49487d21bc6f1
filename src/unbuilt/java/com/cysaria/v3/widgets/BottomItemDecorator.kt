/*
 * Item decoration that adds bottom space only under the last adapter item, using expandedBottom or
 * normalBottom depending on the flag set by setExpanded.
 */
package com.cysaria.v3.widgets

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class BottomItemDecorator(
    private val normalBottom: Int = 0,
    private val expandedBottom: Int = 0
) : RecyclerView.ItemDecoration() {

    private var expanded: Boolean = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The RecyclerView must have an adapter when offsets are computed; a changed expanded flag
        // takes effect from the next offset pass.
        val adapter = parent.adapter!!

        if (position == adapter.itemCount - 1) {
            outRect.bottom = if (expanded) expandedBottom else normalBottom
        }

    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

}
