/*
 * Binds the new-album row: typed text is reported through onAddAlbumChange, and focusing the field
 * or tapping the row selects it through onSelect. Edit mode shows the name field and clear button
 * and moves focus and the soft keyboard along with it. The adapter calls bind before setEditMode,
 * so the focus listener is already in place when edit mode requests focus.
 */
package snap.albumlist.adapter

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged

import com.cysaria.R
import com.cysaria.v3.ui.snap.album.AlbumItemClickListener
import com.cysaria.v3.ui.snap.album.AlbumNameChangeListener

class AddAlbumViewHolder(view: View,
                         onClick: AlbumItemClickListener,
                         val onAddAlbumChange: AlbumNameChangeListener
) : AlbumViewHolder(view, onClick) {

    val albumNameInput: EditText = view.findViewById(R.id.album_name_input)
    val clearButton: ImageView = view.findViewById(R.id.button_clear)
    val inputContainer: View = view.findViewById(R.id.album_name_container)

    var focusRequested = false

    override fun bind(item: SnapPickAlbumItem) {
        // The cast throws ClassCastException for any other item type; the item itself is only
        // passed on to onSelect.
        item as AddAlbumItem;

        // A typed name is always a visible album.
        albumNameInput.doAfterTextChanged { onAddAlbumChange(it.toString(), false) }

        // Taking focus selects the row, as a tap on it does.
        albumNameInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onSelect(item) }

        itemView.setOnClickListener { onSelect(item) }
        // Clearing non-empty text also fires the text watcher, which reports an empty name.
        clearButton.setOnClickListener { albumNameInput.text.clear() }
    }

    override fun setEditMode(editMode: Boolean) {
        inputContainer.visibility = if (editMode) View.VISIBLE else View.GONE
        clearButton.visibility = if (editMode) View.VISIBLE else View.GONE
        albumNameInput.apply {
            if (editMode) {
                requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            } else {
                clearFocus()
                // Hides the soft keyboard for this view
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

}
