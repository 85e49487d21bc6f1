/*
 * Inserts HTML-style tags around the selected text of an attached EditText from a row-based button
 * toolbar. Setup inflates the layout and gives every ImageButton child of the two rows one shared
 * listener, which maps the button id to a tag name and calls wrapSelection.
 */
package com.cysaria.v3.ui.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.cysaria.R
import extensions.getSelectionRange

class InputFormatToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Must be assigned before any button is clicked, or the listener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.input_format_toolbar, this)

        // One listener serves the format buttons of both button rows
        val clickDispatcher = View.OnClickListener { view ->
            when (view.id) {
                R.id.btnBold -> wrapSelection(editText, "b")
                R.id.btnItalic -> wrapSelection(editText, "i")
                R.id.btnUnderline -> wrapSelection(editText, "u")
                R.id.btnStrike -> wrapSelection(editText, "s")
                R.id.btnMultiline -> wrapSelection(editText, "pre")
                R.id.btnQuote -> wrapSelection(editText, "blockquote")
                R.id.btnCut -> wrapSelection(editText, "cut")
                R.id.btnPreview -> wrapSelection(editText, "video")

                else -> Unit
            }
        }

        val toolbar0: ViewGroup = findViewById(R.id.toolbar0)
        for (i in 0 until toolbar0.childCount) {
            val btn = toolbar0.getChildAt(i)
            // Only ImageButton children get the listener, so other views in a row stay inert.
            if (btn is ImageButton)
                btn.setOnClickListener(clickDispatcher)
        }

        val toolbar1: ViewGroup = findViewById(R.id.toolbar1)
        for (i in 0 until toolbar1.childCount) {
            val btn = toolbar1.getChildAt(i)
            if (btn is ImageButton)
                btn.setOnClickListener(clickDispatcher)
        }

    }

    companion object {

        @JvmStatic
        fun getSelectedText(text : EditText): String {
            val range = text.getSelectionRange()
            val rawText =  text.text.toString()
            // Substring takes lower as the inclusive start and upper as the exclusive end; it
            // throws if lower exceeds upper.
            return rawText.substring(range.lower, range.upper)
        }

        @JvmStatic
        fun wrapSelection(text : EditText, tag: String){
            val range = text.getSelectionRange()
            val selectedText = getSelectedText(text)
            val prefix = "<$tag>"
            val postfix = "</$tag>"
            val string = prefix + selectedText + postfix
            // For example, if "hello" is selected at lower 3, upper 8 with tag "b", the text
            // becomes "<b>hello</b>" (length 12). The cursor then goes to 3 + 12 - 4 = 11. With an
            // empty selection, "<b></b>" is inserted and the cursor lands between the tags.
            text.editableText.replace(range.lower,range.upper,string)
            // Places the cursor right before the closing tag
            text.setSelection(range.lower + string.length - postfix.length)
        }

        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun replaceSelection(text : EditText, replacer: String) {
            val range = text.getSelectionRange()
            text.editableText.replace(range.lower, range.upper, replacer)
            // The cursor ends just after the inserted text: lower 5 with replacer "abc" gives
            // position 8.
            text.setSelection(range.lower + replacer.length)
        }



    }
}
