/*
 * Turns a received string into an edit of an EditText, replacing its current selection through
 * InputFormatToolbar.replaceSelection. Which constructor is called fixes the mode for the object's
 * lifetime: text inserted as a blank-line-separated paragraph, or a user tag built around the
 * text. An empty string changes nothing in either mode.
 */
package post.textinput

import android.widget.EditText
import com.cysaria.v3.ui.post.widget.InputFormatToolbar
import extensions.getSelectionRange

class TextInsertAction : (String) -> Unit {
    // 0: insert the text as a separate paragraph, 1: insert a user mention tag
    private val mode: Int
    private val editText: EditText

    /**
     * Passing the EditText first selects paragraph mode.
     */
    constructor(editText: EditText, widget: InputFormatToolbar) {
        mode = 0
        this.editText = editText
    }

    /**
     * Passing the toolbar first selects tag mode; argument order alone tells the two overloads
     * apart.
     */
    constructor(widget: InputFormatToolbar, editText: EditText) {
        mode = 1
        this.editText = editText
    }

    override fun invoke(text: String) {
        when(mode) {
            0 -> {
                val length = text.length
                if (length > 0) {
                    val strCopy = editText.text.toString()
                    val selection = editText.getSelectionRange()
                    // Text before and after the selection; the selected text itself is replaced.
                    val substring = strCopy.substring(0, selection.lower)
                    val substring2 = strCopy.substring(selection.upper)
                    // Pad with line breaks so the inserted text stands apart from its neighbours
                    val charSequence = when {
                        substring.isEmpty() || substring.endsWith("\n\n") -> ""
                        // Example: "ab\n" before the selection gets one more newline, giving a
                        // blank line.
                        substring.endsWith("\n") -> "\n"
                        else -> "\n\n"
                    }
                    // Example: inserting "x" between "ab" and "cd" builds "\n\nx\n\n", yielding
                    // "ab\n\nx\n\ncd".
                    val text2 = "$charSequence$text${
                        when {
                            substring2.startsWith("\n\n") -> ""
                            substring2.startsWith("\n") -> "\n"
                            else -> "\n\n"
                        }
                    }"
                    InputFormatToolbar.replaceSelection(editText, text2)
                }
            }
            else -> {
                if (text.isNotEmpty()) {
                    InputFormatToolbar.replaceSelection(editText, "<user name=\"$text\">")
                }
            }
        }
    }
}
