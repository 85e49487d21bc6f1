/*
 * Draws one of two icons centred in its bounds, chosen by the selected flag, and can add a rounded
 * badge of white text on a coloured fill at the icon's top-right corner. Callers set the icons
 * with setIcons, then change state through setSelected, setText and showBadge; setSelected and
 * setText redraw through invalidateSelf. All badge geometry is worked out inside draw from the
 * chosen icon's intrinsic size and the dimension resources read at construction.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.widget.TextView
import com.cysaria.R

class BadgedSelectableDrawable(context: Context) : Drawable() {

    private val badgeSize:   Int = context.resources.getDimensionPixelSize(R.dimen.badge_size)
    private val badgePadding: Int = context.resources.getDimensionPixelSize(R.dimen.badge_padding)
    private val badgeOffset:  Int = context.resources.getDimensionPixelSize(R.dimen.val5)

    private var text: String? = null

    var showBadge = false

    private var selected = false
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null

    private val textPaint: TextPaint
    private val textBounds = Rect()

    private var badgeColor = Color.parseColor("#cc0033")
    private var badgeBackground = GradientDrawable().apply {
        // A corner radius of half the badge height turns a single-character badge into a circle
        // and wider badges into a pill with round ends.
        cornerRadius = (badgeSize / 2).toFloat()
        setColor(badgeColor)
    }


    init {
        val textView = TextView(context)
        textPaint = TextPaint().apply {
            // Text is 80% of a default TextView's size and uses its typeface, so badge text
            // follows the default text style.
            textSize = textView.textSize * 0.8f
            typeface = textView.typeface
            color = Color.WHITE
            isAntiAlias = true
        }
    }

    fun setText(text: String?) {
        this.text = text
        invalidateSelf()
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
        invalidateSelf()
    }

    fun setIcons(selected: Drawable?, unselected: Drawable?) {
        selectedDrawable   = selected
        unselectedDrawable = unselected
    }


    override fun draw(canvas: Canvas) {
        // With no icon for the current state nothing is drawn, not even the badge.
        val drawable = if (selected) selectedDrawable else unselectedDrawable
        if (drawable == null) return

        val bounds = bounds
        val left = bounds.centerX() - drawable.intrinsicWidth / 2
        val top = bounds.centerY() - drawable.intrinsicHeight / 2
        drawable.setBounds(left, top, left + drawable.intrinsicWidth, top + drawable.intrinsicHeight)
        drawable.draw(canvas)

        // The badge is drawn when showBadge is set or text is non-empty; with neither, only the
        // icon appears.
        if (!showBadge && text.isNullOrEmpty()) return

        // A single character gets a badge exactly badgeSize wide; longer text is measured and
        // padded by badgePadding on each side.
        val textWidth = if (text?.length == 1) badgeSize else
            textPaint.measureText(text ?: "").toInt() + badgePadding * 2

        // The badge is centred on the icon's right edge, then pushed left if it would cross the
        // drawable's right bound. Example: icon left 10, width 24 and badge width 16 give 26..42;
        // with bounds.right 40 it moves to 24..40.
        var badgeLeft = left + drawable.intrinsicWidth - textWidth / 2
        if (badgeLeft + textWidth > bounds.right) {
            badgeLeft = bounds.right - textWidth
        }
        // The top sits half a badge above the icon's top, then shifts down by badgeOffset.
        val badgeTop  = top - badgeSize / 2 + badgeOffset

        badgeBackground.setBounds(badgeLeft, badgeTop, badgeLeft + textWidth, badgeTop + badgeSize)
        badgeBackground.draw(canvas)

        textPaint.getTextBounds(text ?: "", 0, text?.length ?: 0, textBounds)

        val centerX = badgeLeft.toFloat()        + badgePadding
        // The baseline is the badge's vertical centre plus half the measured text height, which
        // roughly centres the glyphs vertically.
        val centerY = badgeTop.toFloat()         + badgeSize.toFloat() / 2 +
                textBounds.height().toFloat() / 2

        text?.let { canvas.drawText(it, centerX, centerY,textPaint) }
    }


    override fun setAlpha(alpha: Int) { }

    override fun setColorFilter(cf: ColorFilter) { }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
