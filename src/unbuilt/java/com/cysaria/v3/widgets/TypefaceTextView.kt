/*
 * A TextView that can only be built with an AttributeSet, since that is its only constructor.
 * Typeface attributes are applied on creation, and setTextStyle restyles it later.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.cysaria.v3.widgets.textstyling.TextStyle
import com.cysaria.v3.widgets.textstyling.TypefaceManager

open class TypefaceTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    init {
        TypefaceManager.getInstance().applyFromAttributes(this, context, attrs)
    }

    fun setTextStyle(textStyle: TextStyle) {
        TypefaceManager.getInstance().applyTextStyle(this, textStyle)
    }
}
