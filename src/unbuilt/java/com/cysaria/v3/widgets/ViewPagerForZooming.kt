/*
 * Watches single-finger vertical drags while the ViewPager decides whether to intercept touches,
 * and reports them to a SwipingUpListener while paging stays with the base class. Multi-touch, or
 * a first move that is more horizontal than vertical, sets zooming and stops reporting for that
 * gesture. The swipe tracking always answers false, so interception is left to ViewPager.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import com.cysaria.utils.LogHelper

class ViewPagerForZooming : ViewPager {

    private var downX: Int? = null
    private var downY: Int? = null
    private var lastSwipeY: Int? = null
    /**
     * Reset only on an up or cancel event with one pointer.
     */
    private var zooming = false

    var swipingUpListener: SwipingUpListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        try {
            return handleSwipeTouch(event) || super.onInterceptTouchEvent(event)
        } catch (ex: IllegalArgumentException) {
            LogHelper.logDebug(TAG, ex.message)
            return false
        }
    }

    private fun handleSwipeTouch(e: MotionEvent): Boolean {
        if (e.pointerCount > 1) {
            zooming = true
            return false
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x.toInt()
                downY = e.y.toInt()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!zooming) {
                    if (lastSwipeY == null) {
                        swipingUpListener?.onSwipeCancel()
                    } else {
                        finishSwipe()
                    }
                } else if (lastSwipeY != null) {
                    finishSwipe()
                }
                if (e.pointerCount == 1) {
                    zooming = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!zooming) {
                    val moveX = e.x.toInt()
                    val moveY = e.y.toInt()
                    // Offsets are signed and measured from the down point; a missing down point
                    // gives 0.
                    val dx = moveX - (downX ?: moveX)
                    val dy = moveY - (downY ?: moveY)
                    // Once a swipe has started, it keeps reporting however sideways it turns. For
                    // a first move with the finger down at (100,500), a move to (110,460) gives dx
                    // 10 and dy -40, so it reports, while a move to (160,490) would set zooming.
                    if (lastSwipeY != null || Math.abs(dx) <= Math.abs(dy)) {
                        lastSwipeY = moveY
                        swipingUpListener?.onSwipeMoved(dx, dy)
                    } else {
                        zooming = true
                    }
                }
            }
        }
        return false
    }

    private fun finishSwipe() {
        swipingUpListener?.onSwipeFinished(getSwipeAbs())
        lastSwipeY = null
        downX = null
        downY = null
    }

    /**
     * Positive when the finger ended above where it went down: down at 500 and last at 460 gives
     * 40.
     */
    private fun getSwipeAbs(): Int {
        val prevY = downY
        val currentY = lastSwipeY
        return if (prevY != null && currentY != null) {
            prevY - currentY
        } else {
            0
        }
    }

    interface SwipingUpListener {
        fun onSwipeMoved(absX: Int, absY: Int)
        fun onSwipeCancel()
        fun onSwipeFinished(absY: Int)
    }

    companion object {
        private const val TAG = "ViewPagerForZooming"
    }
}
