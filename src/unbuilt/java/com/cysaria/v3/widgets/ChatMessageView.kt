package com.cysaria.v3.widgets

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cysaria.v3.R

public class ChatMessageView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val minTextSize: Float
    private val maxTextSize: Float
    public var availableWidth: Float = 0f

    public companion object {
        /**
         * An empty string always fits; otherwise the measured width must not exceed
         * availableWidth, which stays 0 until set, so any nonempty text fails until then.
         */
        public fun textFitsWidth(view: ChatMessageView, text: String): Boolean {
            val availableWidth = view.availableWidth
            return text.isEmpty() || view.paint.measureText(text) <= availableWidth
        }
    }

    init {
        // Link movement lets links inside the message text be clicked.
        movementMethod = LinkMovementMethod.getInstance()
        var minTextSize = 0f
        var maxTextSize = 0f
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(attrs, R.styleable.ChatMessageView)
            val scaledDensity = resources.displayMetrics.scaledDensity
            // Dividing pixel sizes by scaledDensity stores the bounds in sp rather than pixels;
            // missing attributes give 0.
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
