/*
 * Picks its behaviour from an integer kind: kind 15 copies the given string to the clipboard of
 * the ChatActivity held in target and shows a short snackbar, returning Unit; any other kind
 * returns the argument as text, or a marker when the argument is the target itself.
 */
package app.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.cysaria.R
import com.cysaria.v3.ui.activity.ChatActivity
import com.google.android.material.snackbar.Snackbar

@Suppress("UNCHECKED_CAST")
class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        val unit = Unit
        return when (kind) {
            15 -> {
                // Kind 15 needs a String argument and a ChatActivity target; anything else makes
                // these casts throw ClassCastException.
                val message = p as String
                val host = target as ChatActivity
                val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("CarClub", message)
                // A null clipboard service skips the copy, but the snackbar below still shows.
                clipboard?.setPrimaryClip(clip)
                val numberAnnouncement =
                    Snackbar.make(
                        host.snackbarHost.container,
                        R.string.number_clipboard_copied,
                        Snackbar.LENGTH_SHORT
                    )
                // Anchor the snackbar to the input panel.
                numberAnnouncement.setAnchorView(host.snackbarHost.inputPanel)
                numberAnnouncement.show()
                return unit
            }
            else -> {
                // A null argument that is not the target yields the text "null".
                if (p === target) "(this Collection)" else p.toString()
            }
        }
    }
}
