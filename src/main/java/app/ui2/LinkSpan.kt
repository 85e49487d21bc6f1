/*
 * Makes a stretch of text clickable; a tap hands the tapped view's Context and the stored URL to
 * the LinkClickListener.
 */
package app.ui2

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import app.util.LinkClickListener

class LinkSpan(
    private val action: LinkClickListener,
    private val url: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = widget.context
        action(context, url)
    }

}
