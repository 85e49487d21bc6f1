package extensions

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Range
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.pickers.SingleInputConfirmListener

/**
 * The selection of this field from its lower to its upper end, whichever way it was made.
 */
fun EditText.getSelectionRange(): Range<Int> =
    Range(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd))

/**
 * With no activity, a new DisplayMetrics is returned, with all of its fields zero.
 */
fun displayMetrics(activity: Activity?): DisplayMetrics =
    activity?.resources?.displayMetrics ?: DisplayMetrics()

/**
 * A dialog asking for one line of text, starting from [text]: OK passes the trimmed text on,
 * Cancel or closing it calls [onCancel].
 */
fun createInputDialog(
    context: Context,
    titleRes: Int,
    hintRes: Int,
    text: String,
    onConfirm: (String) -> Unit,
    onCancel: () -> Unit,
): AlertDialog {
    val input = EditText(context)
    input.setHint(hintRes)
    input.setText(text)
    // Both the Cancel button and cancelling the dialog call onCancel.
    val dialog = AlertDialog.Builder(context)
        .setTitle(titleRes)
        .setView(input)
        .setPositiveButton(android.R.string.ok, SingleInputConfirmListener(input) { onConfirm(it) })
        .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
        .setOnCancelListener { onCancel() }
        .create()
    // The field takes focus only once the dialog is shown, when its window exists.
    dialog.setOnShowListener { input.requestFocus() }
    return dialog
}
