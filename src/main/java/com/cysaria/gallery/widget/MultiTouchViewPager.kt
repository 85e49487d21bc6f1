/*
 * Extends ViewPager so that it never starts a page drag while more than one pointer is down, and
 * treats an IllegalArgumentException from the base touch handling as an unhandled event. Its page
 * change listener is registered only while the view is attached to a window.
 */
package com.cysaria.gallery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import viewer.PagerListener

class MultiTouchViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {

    var swipeEnabled: Boolean = true

    private val attachListener = PagerListener(this, 1)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnPageChangeListener(attachListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnPageChangeListener(attachListener)
    }

    /**
     * Returning false for multiple pointers leaves pinch gestures to the child views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) =
        if (ev.pointerCount > 1) false
        else try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        }

    override fun onTouchEvent(ev: MotionEvent) =
        try {
            super.onTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        }
}
