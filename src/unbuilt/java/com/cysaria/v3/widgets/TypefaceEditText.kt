/*
 * An AppCompatEditText that applies typeface settings through the shared TypefaceManager instance
 * when it is inflated with attributes, and that can be restyled later with a TextStyle.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.util.AttributeSet
import com.cysaria.v3.widgets.textstyling.TextStyle
import com.cysaria.v3.widgets.textstyling.TypefaceManager

class TypefaceEditText : AppCompatEditText {
    /**
     * There are no attributes here, so nothing is applied until setTextStyle is called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context,
                attrs: AttributeSet) : super(context, attrs) {
        TypefaceManager.getInstance().applyFromAttributes(this, context, attrs)
    }

    constructor(context: Context,
                attrs: AttributeSet,
                defStyle: Int) : super(context, attrs, defStyle) {
        TypefaceManager.getInstance().applyFromAttributes(this, context, attrs)
    }

    fun setTextStyle(textStyle: TextStyle) {
        TypefaceManager.getInstance().applyTextStyle(this, textStyle)
    }

    /**
     * Each call adds a new watcher that is not returned, so it cannot be removed. crossinline lets
     * the lambda run inside that watcher.
     */
    inline fun addAfterTextChangedWatcher(crossinline action: (Editable) -> Unit) {
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                action.invoke(s)
            }
        })
    }
}
