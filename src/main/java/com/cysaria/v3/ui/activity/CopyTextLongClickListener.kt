package com.cysaria.v3.ui.activity

import android.view.View
import android.widget.TextView

/**
 * Long-click listener that passes the clicked TextView's text as a plain string to the callback
 * and consumes the event.
 */
class CopyTextLongClickListener(val callback: (String) -> Unit) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val text = (view as TextView).text.toString()
        callback(text)
        return true
    }
}
