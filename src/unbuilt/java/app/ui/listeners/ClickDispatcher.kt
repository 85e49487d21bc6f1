/*
 * Routes every click to one of many screen actions. The kind fixed at construction picks the
 * branch, and that branch casts target to the type it expects. Most branches forward to a single
 * method of the target. Kind 8 is the exception: it reads the clicked view's id to wrap the
 * selection in a tag, open a prefilled input dialog or build a two-field link dialog. Any kind not
 * listed falls through to the final branch, and a target of the wrong type throws
 * ClassCastException on the first click.
 */
package app.ui.listeners

import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import actions.ClickActionHolder
import app.pickers.DialogButtonListener
import app.pickers.InputFocusOnShowListener
import app.pickers.TwoInputConfirmListener
import app.ui.base.ViewStateHolder
import app.ui.folders.CameraPreviewViewHolder
import app.ui.folders.SortViewHolder
import com.cysaria.gallery.GalleryFragment
import com.cysaria.tab.more.MoreTabFragment
import com.cysaria.v3.reception.ReceptionActivity
import com.cysaria.v3.search.SearchActivity
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.cysaria.v3.ui.post.error.PostBlockedFragment
import com.cysaria.v3.ui.post.info.widget.PostInfoHeaderView
import com.cysaria.v3.ui.post.widget.InputFormatToolbar
import com.cysaria.v3.url.CustomUrlActivity
import com.cysaria.v3.widgets.BottomNavigationBar
import com.cysaria.v3.widgets.BottomNavigationImageView
import inputdialog.InputDialogs
import links.LinkClickListener
import post.textinput.TextInsertAction
import publish.ToggleRow
import uikit.DialogParams

/**
 * Shared click listener; [kind] selects how [target] handles the click.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as ClearableField
                // The block runs only when editText is non-null, so onCleared is skipped when
                // there is no field.
                holder.editText?.apply {
                    text?.clear()
                    holder.onCleared()
                }
            }
            1 -> {
                (target as TabViewModel).refresh()
            }
            2 -> {
                val setup = target as ImageSelectorViewModel
                setup.textView?.let { textView ->
                    val selection = textView.selectionEnd
                    // Toggles masking: a PasswordTransformationMethod is removed, and anything
                    // else, including none, is replaced by the masking one.
                    if (setup.textView!!.transformationMethod is PasswordTransformationMethod) {
                        setup.textView!!.transformationMethod = null
                    } else {
                        setup.textView!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    // selectionEnd is -1 when there is no selection, so restoring the cursor is
                    // skipped in that case.
                    if (selection >= 0) {
                        setup.textView!!.setSelection(selection)
                    }

                    setup.refresh()
                }
            }
            3 -> {
                // The listener is cast to a nullable type, so a missing listener makes the click a
                // no-op.
                val dialog = target as CameraPreviewViewHolder
                (dialog.listener as ImageSelectorFragment?)?.onCameraPreviewClick()
            }
            4 -> (target as SortViewHolder).onSortClick.invoke()
            5 -> (target as ClickActionHolder).onClickAction.invoke()
            6 -> {
                // activity is null when the fragment is not attached, and then the click does
                // nothing.
                val activity = (target as PostBlockedFragment).activity
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            7 -> {
                (target as PostInfoHeaderView).fragment?.requestPickDate()
            }
            8 -> {
                val toolbar = target as InputFormatToolbar
                // Without an EditText the click does nothing, not even the focus request.
                val editText = toolbar.editText ?: return
                if (!editText.hasFocus()) {
                    editText.requestFocus()
                }
                // Each toolbar button has its own view id. An id not listed here does nothing
                // beyond taking focus.
                when (view.id) {
                    // These three branches wrap the selected text with the tag names b, i and s.
                    2131296627 -> InputFormatToolbar.wrapSelection(editText, "b")
                    2131296628 -> InputFormatToolbar.wrapSelection(editText, "i")
                    2131296632 -> InputFormatToolbar.wrapSelection(editText, "s")
                    // Opens an input dialog prefilled with the current selection; the result goes
                    // through TextInsertAction.
                    2131296633 -> InputDialogs.create(
                        toolbar.context,
                        2131886308,
                        2131886307,
                        InputFormatToolbar.getSelectedText(editText),
                        TextInsertAction(toolbar, editText),
                        null,
                    ).show()

                    2131296634 -> {
                        val context = toolbar.context
                        val selected = InputFormatToolbar.getSelectedText(editText)
                        // The dialog is prefilled only when the whole selection matches
                        // Patterns.WEB_URL. Otherwise it starts with null.
                        InputDialogs.create(
                            context,
                            2131886311,
                            2131886310,
                            if (Patterns.WEB_URL.matcher(selected).matches()) selected else null,
                            TextInsertAction(editText, toolbar),
                            null,
                        ).show()
                    }

                    2131296630 -> {
                        val context = toolbar.context
                        val selected = InputFormatToolbar.getSelectedText(editText)

                        val listener = LinkClickListener(toolbar, editText)
                        val dialogView = LayoutInflater.from(context).inflate(2131492924, null)
                        val etTitle = dialogView.findViewById<EditText>(2131296490)
                        etTitle.setHint(2131886302)
                        val etText = dialogView.findViewById<EditText>(2131296491)
                        etText.setHint(2131886303)

                        // A selected URL goes into the first field, any other text into the second
                        if (Patterns.WEB_URL.matcher(selected).matches()) etTitle.append(selected)
                        else etText.append(selected)

                        // ViewStateHolder serves as the dialog builder here. Title and custom view
                        // are set directly on its payload before the buttons are added.
                        val builder = ViewStateHolder(context)
                        val payload = builder.mPayload as DialogParams
                        payload.title = payload.context.getText(2131886304)
                        payload.view = dialogView
                        // The positive button is bound to both fields and the link listener; the
                        // neutral button gets DialogButtonListener(0).
                        builder.setPositiveButton(2131886118, TwoInputConfirmListener(etTitle, etText, listener))
                        builder.setNeutralButton(2131886110, DialogButtonListener(0))
                        val dialog = builder.buildAlertDialog()

                        // Show the keyboard together with the dialog
                        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        // The show listener gets both fields, so focus handling waits until the
                        // dialog is on screen.
                        dialog.setOnShowListener(InputFocusOnShowListener(etTitle, etText))
                        dialog.show()
                    }
                }
            }

            9 -> {
                // The tab is picked by the clicked icon's iconResId, so this listener must be
                // attached to a BottomNavigationImageView or the cast fails.
                val id2 = (view as BottomNavigationImageView).iconResId
                (target as BottomNavigationBar).selectTab(id2)
            }

            10 -> {
                (target as GalleryFragment).close(
                    false,
                    false,
                    false,
                )
            }

            11 -> {
                (target as MoreTabFragment).viewModel().reload()
            }
            12 -> {
                // Routing back through OnBackPressedDispatcher lets registered callbacks run
                // before the default behaviour.
                val activity = (target as ReceptionActivity).onBackPressedDispatcher
                activity.onBackPressed()
            }

            13 -> {
                (target as SearchActivity).finish()
            }

            14 -> {
                // Same dispatcher route as kind 12, so registered back callbacks take precedence.
                val activity = (target as ThemeSettingsActivity).onBackPressedDispatcher
                activity.onBackPressed()
            }

            15 -> {
                (target as ChatsTabFragment).refreshState()
            }

            16 -> {
                (target as ToggleRow).toggleView.toggle()
            }
            17 -> {
                // Delegates to a static handler with both the activity and the clicked view.
                CustomUrlActivity.handleClick(target as CustomUrlActivity, view)
            }
            18 -> {
                (target as com.google.android.material.datepicker.m_2).t()
                throw NullPointerException()
            }
            else -> {
                // Any kind not matched above, including negative values, ends up here.
                com.vk.id.captcha.web.a.c_2.b(target as com.vk.id.captcha.web.a.c_2, view)
            }
        }
    }
}
