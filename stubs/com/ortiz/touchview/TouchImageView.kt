// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView, served only by JitPack): an
// image view at its own scale; zoom stays 1.
package com.ortiz.touchview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * In the library, currentZoom follows pinch and double-tap zoom.
     */
    val currentZoom: Float
        get() = 1f
}
