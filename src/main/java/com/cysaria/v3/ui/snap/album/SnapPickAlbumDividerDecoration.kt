/*
 * Draws 1dp dividers in the given color: one across the top of the list, then one below each
 * visible row except the last, indented 68dp from the left.
 */
package com.cysaria.v3.ui.snap.album

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import utils.dpToPx

class SnapPickAlbumDividerDecoration(color: Int) : RecyclerView.ItemDecoration() {

    private val leftInset = 68.dpToPx()
    private val dividerHeight = 1.dpToPx()
    /**
     * This Rect is reused for every child's bounds, so no Rect is allocated during drawing.
     */
    private val bounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val localBounds = bounds
        val saveCount = canvas.save()

        try {
            val width = parent.measuredWidth.toFloat()
            val height = dividerHeight.toFloat()
            // top divider
            canvas.drawRect(0f, 0f, width, height, paint)
            val childCount = parent.childCount
            // The range stops before the last child, so with 0 or 1 children only the top line is
            // drawn.
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, localBounds)
                val right = localBounds.right.toFloat()
                // Adding translationY keeps the line attached to a row while it moves; the line
                // ends at the row's decorated bottom and is dividerHeight tall.
                val bottom = (localBounds.bottom + child.translationY)
                val top = bottom - height
                canvas.drawRect(leftInset.toFloat(), top, right, bottom, paint)
            }
        } finally {
            // Runs even if drawing throws, so canvas state is restored either way.
            canvas.restoreToCount(saveCount)
        }
    }
}
