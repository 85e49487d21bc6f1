/*
 * Turns URLSpans into clickable spans that, on click, pass an absolute URL and the clicked view's
 * context to a caller-supplied action.
 */
package com.cysaria.utils

import android.content.Context
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class UrlSpanConverter(
        private val action: (Context, String) -> Unit
) : StringUtils.SpanConverter<URLSpan, UrlSpanConverter.UrlClickableSpan> {
    override fun convert(span: URLSpan): UrlClickableSpan {
        val url = if (span.url.matches("https?://.*".toRegex())) span.url else "https://www.carsite.example/" + span.url
        return UrlClickableSpan(action, url)
    }

    class UrlClickableSpan(
            private val urlAction: (Context, String) -> Unit,
            private val url: String
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The context comes from the clicked view, not from the converter.
            val context = widget.context
            urlAction.invoke(context, url)
        }
    }
}
