package swipe

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.cysaria.gallery.gesture.SwipeDirection
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Tells the direction of a swipe once the finger has moved past the touch slop; a gesture that
 * ends before that is NOT_DETECTED.
 */
class SwipeDetector(context: Context, private val onDirectionDetected: (SwipeDirection) -> Unit) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var isDetected = false

    fun onTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // isDetected makes the callback fire once per gesture, with the direction of the
                // first move beyond the slop.
                if (!isDetected && hypot(event.x - startX, event.y - startY) > touchSlop) {
                    isDetected = true
                    onDirectionDetected(direction(startX, startY, event.x, event.y))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isDetected) {
                    // A tap or a short move still reports, so every gesture ends with exactly one
                    // callback.
                    onDirectionDetected(SwipeDirection.NOT_DETECTED)
                }
                startX = 0f
                startY = 0f
                isDetected = false
            }
        }
    }

    /**
     * The angle of the move, counter-clockwise from the right: 45° to 135° is up, 135° to 225°
     * left, 225° to 315° down, the rest right.
     */
    private fun direction(x1: Float, y1: Float, x2: Float, y2: Float): SwipeDirection {
        // Screen y grows downward, so y1 - y2 makes up positive. A move from (0,0) to (10,-10)
        // gives 45°, which is UP. A move to (0,10) gives atan2 -90, and adding 360 then taking %
        // 360 turns that into 270, which is DOWN.
        val angle = (Math.toDegrees(atan2((y1 - y2).toDouble(), (x2 - x1).toDouble())) + 360) % 360
        return when {
            angle >= 45 && angle < 135 -> SwipeDirection.UP
            angle >= 135 && angle < 225 -> SwipeDirection.LEFT
            angle >= 225 && angle < 315 -> SwipeDirection.DOWN
            else -> SwipeDirection.RIGHT
        }
    }
}
