/*
 * Auto-complete text field whose typeface is set by TypefaceManager: instances inflated from XML
 * are styled from their attributes at construction, and setTextStyle restyles them later.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.util.AttributeSet
import com.cysaria.v3.widgets.textstyling.TextStyle
import com.cysaria.v3.widgets.textstyling.TypefaceManager

class TypefaceAutoCompleteTextView : AppCompatAutoCompleteTextView {

    /**
     * Built from code, no typeface is applied until setTextStyle is called.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        TypefaceManager.getInstance().applyFromAttributes(this, context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        TypefaceManager.getInstance().applyFromAttributes(this, context, attrs)
    }

    fun setTextStyle(textStyle: TextStyle) {
        TypefaceManager.getInstance().applyTextStyle(this, textStyle)
    }


}
