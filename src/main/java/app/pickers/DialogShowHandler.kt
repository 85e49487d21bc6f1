package app.pickers

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The mode picks how target is cast: 0 means an EditText that gets focus, any other value means an
 * BottomSheetDialog whose bottom sheet is expanded.
 */
class DialogShowHandler(
    val target: KeyEvent.Callback,
    val mode: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        when (mode) {
            0 -> (target as EditText).requestFocus()
            else -> {
                // Expand the bottom sheet as soon as the dialog is shown
                (target as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
