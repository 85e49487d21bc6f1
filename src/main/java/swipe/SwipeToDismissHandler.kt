/*
 * Moves a view along the Y axis with one finger, then on release animates it either off screen or
 * back to rest. The touch state (isTracking, startY) is set on down and cleared on up or cancel.
 * The release compares the last translation with a limit read from the view's current height. The
 * same move callback is fed by the finger and by both animations.
 */
package swipe

import android.view.MotionEvent
import android.view.View

/**
 * Drags a view vertically with the finger. Let go beyond a quarter of its height it flies out
 * and onDismiss runs; otherwise it goes back. Every move reports the translation and its limit.
 */
class SwipeToDismissHandler(
    private val swipeView: View,
    private val onDismiss: () -> Unit,
    private val onSwipeViewMove: (translationY: Float, translationLimit: Int) -> Unit,
) : View.OnTouchListener {

    /**
     * Worked out on every read, so it follows layout changes: a view 800 px tall gives 200.
     */
    private val translationLimit: Int get() = swipeView.height / 4
    private var isTracking = false
    private var startY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isTracking = true
                startY = event.y
                // Claiming the down event makes the move and up events of the gesture come here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (isTracking) {
                    swipeView.translationY = event.y - startY
                    onSwipeViewMove(swipeView.translationY, translationLimit)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isTracking) {
                    isTracking = false
                    // The touched view's height sets how far the view flies out.
                    onTrackingEnd(v.height)
                }
                return true
            }
        }
        return false
    }

    private fun onTrackingEnd(parentHeight: Int) {
        val translationY = swipeView.translationY
        val target = when {
            // With a limit of 200, a release at -250 flies up by the full height, while a release
            // at exactly 200 goes back to 0.
            translationY < -translationLimit -> -parentHeight.toFloat()
            translationY > translationLimit -> parentHeight.toFloat()
            else -> 0f
        }
        if (target != 0f) {
            swipeView.animate().translationY(target).setDuration(200)
                .setUpdateListener { onSwipeViewMove(swipeView.translationY, translationLimit) }
                .withEndAction { onDismiss() }
                .start()
        } else {
            swipeView.animate().translationY(0f).setDuration(200)
                .setUpdateListener { onSwipeViewMove(swipeView.translationY, translationLimit) }
                .start()
        }
    }

}
