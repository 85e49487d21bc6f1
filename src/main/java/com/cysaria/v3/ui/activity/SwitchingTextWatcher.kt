/*
 * Text watcher whose behavior depends on kind. Only afterTextChanged acts, and only for kind 0: it
 * cuts the chat input to 16000 characters and enables the send button only while text is present.
 */
package com.cysaria.v3.ui.activity

import android.text.Editable
import android.text.TextWatcher

import com.cysaria.databinding.ActivityChatBinding

/**
 * kind picks the target type: 0 the chat screen's input. A wrong pairing fails with a cast error
 * on the first edit.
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
                val target = target as ActivityChatBinding
                val textLength = editable?.length ?: 0
                // For example, a 16500-character paste is cut to its first 16000 characters with
                // the cursor at the end. If this watcher is attached to that input, setText
                // triggers it again; that call sees exactly 16000 characters and only updates the
                // send button.
                if (textLength > 16000) {
                    target.input.setText(editable.toString().substring(0, 16000))
                    target.input.setSelection(16000)
                }
                target.send.isEnabled = !(editable == null || editable.isEmpty())
            }
        }
    }
}
