package com.cysaria.v3.ui.post.body

import android.view.View
import android.widget.LinearLayout

/**
 * Runs one of two actions chosen by type: 0 shows a layout, 1 hides a layout.
 */
class PostBodyTask : Runnable {

    private val type: Int
    private val visible: Boolean
    private val callback: Any

    /**
     * Only types 0 and 1 are meaningful with a layout callback.
     */
    constructor(visible: Boolean, callback: LinearLayout, t: Int) {
        this.type = t
        this.visible = visible
        this.callback = callback
    }

    override fun run() {
        when {
            type == 0 -> {
                // Type 0 only ever shows the layout; a false flag does nothing.
                if (visible) {
                    (callback as LinearLayout).setVisibility(View.VISIBLE)
                }
            }
            type == 1 -> {
                // Type 1 only ever hides the layout; a true flag does nothing.
                if (!visible) {
                    (callback as LinearLayout).setVisibility(View.GONE)
                }
            }
        }
    }
}
