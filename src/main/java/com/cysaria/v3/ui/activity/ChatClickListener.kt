/*
 * One class serves two kinds of buttons, chosen by the mode given at construction. It reaches the
 * input, the presenter and the prefs through the activity.
 */
package com.cysaria.v3.ui.activity

import android.view.View
import com.cysaria.R
import com.cysaria.v3.ui.image.ImagePickerRequest
import app.ui2.EmojiMatcher

// Mode 0 handles the input buttons, any other mode retries loading the partner
class ChatClickListener(
  private val activity: ChatActivity,
  private val mode: Int,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        when (view.id) {
          R.id.attachment -> {
            // The picker request carries 20 and the select_photos title. Its results arrive in
            // ChatInsetsListener.onActivityResult.
            val picker = ImagePickerRequest(20, activity.getString(R.string.select_photos))
            activity.photoPickerLauncher.launch(picker)
          }

          R.id.send -> {
            val input = activity.snackbarHost.input
            // The text is normalized first, and only a non-empty result is sent. After sending,
            // both the stored draft and the input are cleared.
            val message = EmojiMatcher.normalize(input.text.toString())
            if (message.isNotEmpty()) {
              activity.presenter.sendTextMessage(message)
              activity.prefs.saveTempMessage(ChatActivity.getPartnerId(activity.intent), "")
              input.setSelection(0)
              input.setText("")
            }
          }
        }
      }

      else -> {
        // The state switches to 1 before the presenter is asked for the partner info again.
        activity.viewStateSwitcher.switchState(1)
        activity.presenter.loadPartnerInfo()
      }
    }
  }
}
