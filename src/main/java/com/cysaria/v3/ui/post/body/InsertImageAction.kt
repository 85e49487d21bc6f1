/*
 * Serves two callbacks chosen by type. A non-zero type cancels the notification whose id is index
 * on a worker target. Type 0 takes the dialog input as a sign and escapes it. It replaces the
 * selected body text with an image tag numbered index + 1, logs the insert, and pads the tag with
 * line breaks so it sits apart from the text. The cursor is then placed right after the tag.
 */
package com.cysaria.v3.ui.post.body

import analytics.Analytics
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker
import extensions.getSelectionRange
import java.util.Locale

class InsertImageAction : Function1<Any?, Unit> {

    private val index: Int
    private val target: Any
    private val type: Int

    constructor(target: Any, index: Int, type: Int) {
        this.type = type
        this.target = target
        this.index = index
    }

    fun invoke1(value: Any?) {
        when {
            type != 0 -> {
                val worker = target as ListenableWorker
                NotificationManagerCompat.from(worker.applicationContext).cancel(index)
            }
            else -> {
                // Type 0 expects a String value and a PostBodyFragment target; any other cast
                // fails with a ClassCastException.
                val input = value as String
                val fragment = target as PostBodyFragment
                val editText = fragment.binding.body

                // The text between the lower and upper ends of the selection is replaced by the
                // tag.
                val range = editText.getSelectionRange()
                val bodyText = editText.getText()?.toString() ?: ""

                var sign = input
                val withSign = input.length > 0

                // The sign goes into the title attribute of the image tag.
                if (withSign) {
                    // For example, the sign a"b<c becomes a&quot;b&lt;c.
                    sign = sign.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
                }

                val analytics = fragment.analytics
                val postType = fragment.requireArguments().getInt("arg_postType")
                analytics.track("post_image_attach", Pair("type", Analytics.postTypeName(postType)), Pair("action", "insert"), Pair("with_sign", withSign.toString()))

                val length = range.getLower()
                val lastIndex = range.getUpper()
                val before = bodyText.substring(0, length)
                val after = bodyText.substring(lastIndex)
                // Keep the image tag separated from the text by an empty line.
                var leadBreak = "\n\n"
                // Empty text or text ending in "\n\n" gets no leading break, "abc\n" gets "\n",
                // and "abc" gets "\n\n".
                when (!before.isEmpty() && !before.endsWith("\n\n")) {
                    true ->
                        leadBreak = when (before.endsWith("\n")) {
                            true -> "\n"
                            else -> "\n\n"
                        }
                    else -> leadBreak = ""
                }
                var trailBreak = "\n\n"
                // Text after the tag that starts with "\n\n" gets nothing, "\nabc" gets "\n", and
                // "abc" or empty text gets "\n\n".
                when (!after.startsWith("\n\n")) {
                    true ->
                        trailBreak = when (after.startsWith("\n")) {
                            true -> "\n"
                            else -> "\n\n"
                        }
                    else -> trailBreak = ""
                }
                // Image numbers are 1-based, so position 0 becomes src="1".
                val imageNumber = index + 1
                val formatted = java.lang.String.format(Locale.ROOT, "%s<img src=\"%d\" title=\"%s\">%s", leadBreak, imageNumber, sign, trailBreak)
                editText.setText(before + formatted + after)
                // For example, with lower 5, a formatted length of 30 and a trailing "\n\n", the
                // cursor goes to 33, just after the closing ">".
                editText.setSelection(range.getLower() + formatted.length - trailBreak.length)
            }
        }
    }

    /**
     * Delegates to invoke1.
     */
    override fun invoke(value: Any?) {
        this.invoke1(value)
    }
}
