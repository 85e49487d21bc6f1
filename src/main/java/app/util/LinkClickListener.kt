package app.util

import android.content.Context

/**
 * Opens a link tapped in a text, with the context of the view it was tapped in.
 */
typealias LinkClickListener = (context: Context, url: String) -> Unit
