/*
 * Handles single-finger dragging for a TouchImageView and passes every event to its detectors, to
 * G0 when g is set and always to H0. A drag shifts matrix e by the finger's movement, and the
 * matrix is applied to the view after each event. Dragging acts only while the state is NONE, DRAG
 * or FLING, so a zoom in progress is left alone.
 */
package app.touch

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import com.ortiz.touchview.ImageActionState
import com.ortiz.touchview.TouchImageView
import scroll.OverScrollerHolder

class ImageTouchListener(
    val view: TouchImageView
) : View.OnTouchListener {
    // Remember last point position for dragging
    val lastTouch = PointF()
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Without a drawable the state is reset and the event is not consumed.
        if (view.drawable == null) {
            view.l = ImageActionState.NONE
            return false
        }
        if (view.g) {
            view.G0.onTouchEvent(event)
        }
        view.H0.onTouchEvent(event)
        val touch = PointF(event.x, event.y)
        if (view.l == ImageActionState.NONE
            || view.l == ImageActionState.DRAG
            || view.l == ImageActionState.FLING
        ) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouch.set(touch)
                    // Stop a running fling before a new drag starts
                    val fling = view.p0
                    if (fling != null) {
                        (fling.imageView as TouchImageView).l = ImageActionState.NONE
                        ((fling.scrollerHolder as OverScrollerHolder).scroller as OverScroller).forceFinished(true)
                    }
                    view.l = ImageActionState.DRAG
                }
                MotionEvent.ACTION_MOVE -> {
                    if (view.l == ImageActionState.DRAG) {
                        val deltaX = touch.x - lastTouch.x
                        val deltaY = touch.y - lastTouch.y
                        // No movement is applied on an axis whose h() or g() is at most y0 or z0.
                        // For example, with h() = 300 and y0 = 400, deltaX is dropped and only the
                        // vertical shift applies.
                        val fixTransX = if ((view.h() <= view.y0)) 0f else deltaX
                        val fixTransY = if ((view.g() <= view.z0)) 0f else deltaY
                        view.e.postTranslate(fixTransX, fixTransY)
                        view.d()
                        // Moving the last point after each step makes every shift relative to the
                        // previous event rather than to the press point.
                        lastTouch[touch.x] = touch.y
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> view.l =
                    ImageActionState.NONE
            }
        }
        view.setImageMatrix(view.e)
        // I0, if set, receives each event after this listener, and the event is reported as
        // consumed.
        view.I0?.onTouch(v, event)
        return true
    }

}
