/*
 * Plays one of three roles, chosen by type and payload. With type 2 the payload maps keys 0 to 3
 * to views and index is the key currently shown. With type 4 it wraps an AlertDialog.Builder and
 * index is the theme. As a file chooser callback the payload is a WebFragment that launches an
 * image picker. Each method casts payload to the type its role needs, so calling a method of
 * another role throws ClassCastException.
 */
package app.ui.base

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R
import com.cysaria.v3.ui.image.ImagePickerRequest
import com.cysaria.web.FileChooserCallback
import com.cysaria.web.WebFragment
import logging.AppLogger

class ViewStateHolder : FileChooserCallback {
    var index: Int
    var type: Int
    var payload: Any?

    constructor(index: Int, payload: Any?, type: Int) {
        this.index = index
        this.payload = payload
        this.type = type
    }
    constructor(type: Int, payload: Any?) : this(0, payload, type)

    /**
     * Delegates to the (type, payload) constructor with type 2, so index starts at 0.
     */
    constructor(recyclerView: RecyclerView?, progressBar: ProgressBar, view: View?, view2: View?) : this(
        2,
        mapOf(
            Pair(0, recyclerView),
            Pair(1, progressBar),
            Pair(2, view),
            Pair(3, view2),
        ),
    ) {
        // Because index starts at 0, this always runs the loop: the progress bar under key 1 is
        // shown and the other three views are hidden.
        switchState(1)
    }
    /**
     * The resolved theme id becomes num, and resolveDialogTheme then returns it unchanged in the
     * next constructor.
     */
    constructor(context: Context) : this(context, resolveDialogTheme(context, 0))
    /**
     * Stores num as index and the builder as payload, with type 4.
     */
    constructor(context: Context, num: Int) : this(
        num,
        AlertDialog.Builder(context, resolveDialogTheme(context, num)),
        4,
    )

    override fun showFileChooser(
        fileChooserParams: WebChromeClient.FileChooserParams?,
        valueCallback: ValueCallback<*>?,
    ) {
        // A null params object gives a null mode, which takes the else branch.
        val i = fileChooserParams?.mode
        val ref = payload as WebFragment<*, *>
        // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE; only then does the request carry this
        // holder's index, and otherwise it carries the fixed value 1.
        val intent = if (i == 1) {
            val string = ref.getString(R.string.web_file_chooser_title)
            ImagePickerRequest(index, string)
        } else {
            val string2 = ref.getString(R.string.web_file_chooser_title)
            ImagePickerRequest(1, string2)
        }
        ref.loginLauncher.launch(intent)
    }

    /**
     * The dialog of the builder held as payload; it is cancelable, also by a touch outside.
     */
    fun buildAlertDialog(): AlertDialog {
        val builder = payload as AlertDialog.Builder
        builder.setCancelable(true)
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    fun setNeutralButton(i: Int, onClickListener: DialogInterface.OnClickListener) {
        // Despite the name, this fills the negative button slot.
        (payload as AlertDialog.Builder).setNegativeButton(i, onClickListener)
    }

    fun setPositiveButton(i: Int, onClickListener: DialogInterface.OnClickListener) {
        (payload as AlertDialog.Builder).setPositiveButton(i, onClickListener)
    }

    /**
     * Shows the view whose key equals i with VISIBLE (0) and hides every other view with GONE (8),
     * then records i. Asking for the current index returns early without touching the views. An i
     * that matches no key hides all four. For example, switching from 1 to 0 shows the
     * RecyclerView and hides the progress bar.
     */
    fun switchState(i: Int) {
        val index = this.index
        if (index == i) {
            return
        }
        AppLogger.d("Switch states from $index to $i.")
        for ((key, value) in payload as Map<*, *>) {
            (value as View).setVisibility(if ((key as Number).toInt() == i) 0 else 8)
        }
        this.index = i
    }

    companion object {
        /**
         * A theme resource id is taken as given; anything else resolves the theme's
         * alertDialogTheme attribute.
         */
        private fun resolveDialogTheme(context: Context, resid: Int): Int {
            // The top byte of a resource id is its package id. A value of 0 gives 0 here and falls
            // through to the attribute lookup, while an id such as 0x7F0E0001 has top byte 127 and
            // is returned as is.
            if ((resid ushr 24) and 0xFF >= 1) {
                return resid
            }
            val outValue = TypedValue()
            context.theme.resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true)
            // If the theme does not define the attribute, resourceId stays 0.
            return outValue.resourceId
        }
    }
}
