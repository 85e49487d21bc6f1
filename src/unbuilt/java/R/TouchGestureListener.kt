package R

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.OverScroller

import app.actions.ActionHandler
import app.tasks.ScrollerHolder
import app.touch.FlingAnimation
import app.touch.ZoomAnimation

import com.cysaria.gallery.widget.GalleryImageViewer
import com.ortiz.touchview.ImageActionState
import com.ortiz.touchview.TouchImageView

/**
 * type decides how wrapped is cast: 0 ActionHandler, 1 TouchImageView, 2 GalleryImageViewer. A
 * mismatched pair throws ClassCastException on the first event that casts. Other types use the
 * base behavior.
 */
public class TouchGestureListener(private val type: Int, private val wrapped: kotlin.Any) : GestureDetector.SimpleOnGestureListener() {

    public override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (type) {
            0 -> super.onSingleTapConfirmed(e)
            1 -> {
                wrapped as TouchImageView
                wrapped.performClick()
            }

            2 -> {
                wrapped as GalleryImageViewer
                wrapped.callback?.onTap()
                // The tap is reported but never consumed, whether or not a callback is set.
                false
            }

            else -> super.onSingleTapConfirmed(e)
        }
    }

    public override fun onDoubleTap(e: MotionEvent): Boolean {
        return when (type) {
            0 -> {
                wrapped as ActionHandler
                e.x
                e.y
                true
            }

            1 -> {
                wrapped as TouchImageView
        
                if (!wrapped.g) return false
        
                // The double tap is left unconsumed while an action state other than NONE is
                // active.
                if (wrapped.l != ImageActionState.NONE) return false
        
                // Toggle between the two zoom levels
                val targetZoom = if (wrapped.d == wrapped.n) wrapped.s else wrapped.n
                val doubleTapZoom = ZoomAnimation(wrapped, targetZoom, e.x, e.y, false)
                // The zoom runs on the next animation frame rather than inline.
                wrapped.postOnAnimation(doubleTapZoom)
                true
            }

            else -> super.onDoubleTap(e)
        }
    }

    public override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        if (type != 1) return super.onDoubleTapEvent(e)

        wrapped as TouchImageView
        return false
    }

    public override fun onLongPress(e: MotionEvent) {
        when (type) {
            1 -> (wrapped as TouchImageView).performLongClick()
            else -> super.onLongPress(e)
        }
    }

    public override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (type != 1) return super.onFling(e1, e2, velocityX, velocityY)

        wrapped as TouchImageView
        // Stop a running fling before starting a new one
        val previous = wrapped.p0
        if (previous != null) {
            (previous.imageView as TouchImageView).l = ImageActionState.NONE
            ((previous.scroller as ScrollerHolder).instance as OverScroller).forceFinished(true)
        }
        val fling = FlingAnimation(wrapped, velocityX.toInt(), velocityY.toInt())
        wrapped.postOnAnimation(fling)
        // Kept so that the next fling can stop this one.
        wrapped.p0 = fling
        return super.onFling(e1, e2, velocityX, velocityY)
    }

}
