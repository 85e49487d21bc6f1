/*
 * Forwards pinch gestures to a TouchImageView. Each scale step goes to view.k with the scale
 * factor and focus point, and the view's state is ZOOM while the pinch lasts.
 */
package app.touch

import android.view.ScaleGestureDetector
import com.ortiz.touchview.ImageActionState
import com.ortiz.touchview.TouchImageView

class ImageScaleListener(
    val view: TouchImageView
): ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        view.k(
            detector.scaleFactor.toDouble(),
            detector.focusX,
            detector.focusY,
            view.h
        )
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        view.l = ImageActionState.ZOOM
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        view.l = ImageActionState.NONE
        // After the pinch, a d above s animates back to s and a d below n animates up to n. For
        // example, with s = 3 and d = 4 the target is 3, while a d between n and s posts no
        // animation.
        var animateToZoom = view.d > view.s
        val targetZoom: Float = if (animateToZoom) {
            view.s
        } else {
            if (view.d < view.n) {
                animateToZoom = true
                view.n
            } else {
                view.d
            }
        }
        if (animateToZoom) {
            view.postOnAnimation(
                ZoomAnimation(
                    view,
                    targetZoom,
                    view.y0 / 2,
                    view.z0 / 2,
                    view.h
                )
            )
        }
    }
}
