/*
 * WebView that reports touch-down, vertical scroll distance and touch release to one optional
 * listener, while every touch still reaches WebView's own handling. Each event goes first to a
 * GestureDetector, whose onDown and onScroll callbacks forward to the listener, and onTouchEvent
 * then reports ACTION_UP or ACTION_CANCEL itself. Nothing is reported while observeScrolling is
 * false, and destroy drops the detector and the listener.
 */
package com.cysaria.v3.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import com.cysaria.R

/**
 * Обзерверный вебвью
 */
open class ScrollableWebView : WebView {

    interface ScrollChangedListener  {
        fun onTouchReleased()
        fun onScrolled(distance: Float)
        fun onTouchDown()
    }

    private var scrollChangedListener: ScrollChangedListener? = null

    /**
     * Stays true when the view is built from code; the XML constructors overwrite it, and it
     * becomes false when the attribute is absent.
     */
    var observeScrolling: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attr: AttributeSet?) {
        if (attr != null) {
            val a = context.obtainStyledAttributes(attr, R.styleable.ScrollableWebView)
            // Reads index 0 of the ScrollableWebView styleable, and recycle must follow to return
            // the TypedArray.
            observeScrolling = a.getBoolean(0, false)
            a.recycle()
        } else {
            observeScrolling = false
        }
    }

    private var gestureDetector: GestureDetector? =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(event: MotionEvent): Boolean {
                if (!observeScrolling) {
                    return false
                }
                scrollChangedListener?.onTouchDown()
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                if (!observeScrolling) {
                    return false
                }
                // distanceY is the previous Y minus the current Y, so dragging the finger up by 30
                // px reports 30.
                scrollChangedListener?.onScrolled(distanceY)
                return false
            }
        })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        if (observeScrolling && ((event.action == MotionEvent.ACTION_UP) || (event.action == MotionEvent.ACTION_CANCEL))) {
            scrollChangedListener?.onTouchReleased()
        }
        // The detector's result is ignored, so WebView scrolling and clicks work as usual.
        return super.onTouchEvent(event)
    }

    fun setScrollChangedListener(listener: ScrollChangedListener?) {
        scrollChangedListener = listener
    }

    override fun destroy() {
        gestureDetector = null
        scrollChangedListener = null
        super.destroy()
    }
}
