/*
 * Dialog show listener that finds the Material bottom sheet view in the dialog and sets its
 * behaviour to half-expanded; if that view is missing, nothing happens.
 */
package com.cysaria.v3.content

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.cysaria.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(
    private val dialog: Dialog,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val bsb = BottomSheetBehavior.from(bottomSheet)
            bsb.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }
}
