/*
 * A pull-to-refresh layout that gives up a gesture once the finger has moved sideways past the
 * touch slop, so children that scroll horizontally keep working. It stores the x of each down
 * event and compares every later move with it.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * SwipeRefreshLayout с поддержкой совместной работы со скролл вью,
 * поддерживающими свайп по горизонтали.
 */
class CustomSwipeToRefreshLayout : SwipeRefreshLayout {
    private var lastTouchX = 0f
    private val touchSlop: Int

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val copyEvent = MotionEvent.obtain(event)
                lastTouchX = copyEvent.x
                copyEvent.recycle()
            }
            // Example: with a slop of 24 px, a move 30 px from the down point returns false and
            // the child keeps the gesture, while 10 px goes to the default handling; vertical
            // distance is not checked here.
            MotionEvent.ACTION_MOVE -> if (abs(event.x - lastTouchX) > touchSlop) {
                return false
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
