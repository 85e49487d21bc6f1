package com.cysaria.v3.ui.activity

import android.text.Editable
import android.text.TextWatcher

import com.cysaria.v3.ui.post.targeting.PostTargetingFragment
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment
import editor.PostEditHolder

/**
 * kind picks the target type: 0 post editor, 1 targeting fragment, anything else snap comment. A
 * wrong pairing fails with a cast error on the first edit.
 */
class SwitchingTextWatcher(val kind: Int, val target: Any?) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            else -> {
            }
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            else -> {
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val target = target as PostEditHolder
                val textLength = editable?.length ?: 0
                // Caps the body at 16000 characters. Setting the text calls this watcher again,
                // which then sees exactly 16000 and stops.
                if (textLength > 16000) {
                    target.bodyText.setText(editable.toString().substring(0, 16000))
                    target.bodyText.setSelection(16000)
                }
                // Submit is enabled only for non-empty text.
                target.submitButton.isEnabled = !(editable == null || editable.isEmpty())
            }
            1 -> {
                val target = target as PostTargetingFragment
                val viewModel = target.targetingViewModel
                // A null editable is saved as the string "null".
                viewModel.savedState.save(editable.toString(), "savedState_targeting")
            }
            else -> {
                val target = target as SnapAddCommentFragment
                target.viewModel.commentFlow.value = editable.toString()
            }
        }
    }
}
