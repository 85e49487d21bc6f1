package R

import android.view.GestureDetector
import android.view.MotionEvent

import com.cysaria.gallery.widget.GalleryImageViewer

/**
 * type decides how wrapped is cast: 2 GalleryImageViewer. A mismatched pair throws
 * ClassCastException on the first event that casts. Other types use the base behavior.
 */
public class TouchGestureListener(private val type: Int, private val wrapped: kotlin.Any) : GestureDetector.SimpleOnGestureListener() {

    public override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (type) {
            2 -> {
                wrapped as GalleryImageViewer
                wrapped.listener?.onSingleTap()
                // The tap is reported but never consumed, whether or not a callback is set.
                false
            }

            else -> super.onSingleTapConfirmed(e)
        }
    }
}
