package app.util

import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity

/**
 * Helpers of the app's screens. (The other statics R8 merged into this class were library
 * internals; see the README.)
 */
object AndroidUtils {

    @JvmStatic
    fun getDisplayMetricsWithRetry(activity: FragmentActivity): DisplayMetrics {
        var displayMetrics = activity.resources.displayMetrics
        var numRetries = 0
        // Metrics can report zero size before layout; retries up to 5 times at 500 ms, so the wait
        // is at most about 2.5 seconds and may still return non-positive sizes.
        while (numRetries < 5 && (displayMetrics.heightPixels <= 0 || displayMetrics.widthPixels <= 0)) {
            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                // An interrupt ends the wait early and returns whatever metrics were last read.
                return displayMetrics
            }

            displayMetrics = activity.resources.displayMetrics
            numRetries++
        }
        return displayMetrics
    }
}
