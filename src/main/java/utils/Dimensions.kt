package utils

import android.content.res.Resources

/**
 * Density-independent pixels to pixels at the screen's density.
 */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
