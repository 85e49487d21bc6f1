/*
 * An image view that can be checked, adding the checked state to its drawable state so a
 * state-list drawable or tint can show it.
 */
package com.cysaria.v3.ui.image.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class ImageCheckbox(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs, 0), Checkable {

    private var checked = false

    override fun setChecked(checked: Boolean) {
        // Redraws only when the value actually changes.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        checked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one spare slot so state_checked can be merged in without overflowing the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }

        return drawableState
    }

    companion object {

        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
