package com.cysaria.v3.ui.activity

import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.cysaria.R

/**
 * The chat header's menu: blocking the partner or clearing the history, each after a confirmation
 * (ChatDialogClickListener: 0 blocks, 1 clears).
 */
class ChatMenuItemClickListener(private val activity: ChatActivity) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Action codes are ChatDialogClickListener's: 0 blocks, 1 clears; other items return false
        // so the menu passes them on.
        val (action, message) = when (item.itemId) {
            R.id.chat_menu_block -> 0 to R.string.chat_block_confirm
            R.id.chat_menu_clear -> 1 to R.string.chat_clear_confirm
            else -> return false
        }
        // Nothing happens before the positive button; cancel or a tap outside just closes the
        // dialog.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.confirm, ChatDialogClickListener(activity, action))
            .setNegativeButton(R.string.cancel, null)
            .show()
        return true
    }
}
