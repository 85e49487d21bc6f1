/*
 * A text view for chat messages that makes links clickable and reads a minimum and maximum text
 * size from XML. The width check and line measures use the view's paint as it is when called, so
 * they follow the current text size.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cysaria.R

public class ChatMessageView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    val minTextSize: Float
    val maxTextSize: Float
    /**
     * Set by the caller; while it is 0, every non-empty text fails textFitsWidth.
     */
    public var availableWidth: Float = 0f

    public companion object {
        public fun textFitsWidth(view: ChatMessageView, text: String): Boolean {
            val availableWidth = view.availableWidth
            // Measures the whole text as one line; unlike singleLineMeasures, it does not split at
            // newlines.
            return text.isEmpty() || view.paint.measureText(text) <= availableWidth
        }
    }

    /**
     * The width each line of the text takes when drawn on one line, in the order of the lines.
     */
    public fun singleLineMeasures(text: String): List<Float> =
        text.split('\n').map { paint.measureText(it) }

    init {
        movementMethod = LinkMovementMethod.getInstance()
        var minTextSize = 0f
        var maxTextSize = 0f
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(attrs, R.styleable.ChatMessageView)
            val scaledDensity = resources.displayMetrics.scaledDensity
            // Reads attributes by index 0 and 1; dividing pixels by scaledDensity gives sp, so 42
            // px at 3.0 becomes 14.
            minTextSize =
                ta.getDimensionPixelSize(0, 0) / scaledDensity
            maxTextSize =
                ta.getDimensionPixelSize(1, 0) / scaledDensity
            ta.recycle()
        }
        this.minTextSize = minTextSize
        this.maxTextSize = maxTextSize
    }
}
