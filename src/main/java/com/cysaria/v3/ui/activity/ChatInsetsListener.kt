/*
 * Serves the chat activity in two roles. It receives the list of picked images and sends each one
 * through the presenter in list order, and it applies the system bar insets. The left, right and
 * bottom insets become margins on the root, while the top inset becomes top padding on the app
 * bar.
 */
package com.cysaria.v3.ui.activity

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.cysaria.utils.ext.getSystemBarsMaxInsets

class ChatInsetsListener(private val activity: ChatActivity) :
  ActivityResultCallback<List<String>>, OnApplyWindowInsetsListener {

  override fun onActivityResult(images: List<String>) {
    for (image in images) {
      activity.presenter.sendPhoto(image)
    }
  }

  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemInsets = insets.getSystemBarsMaxInsets()
    val binding = activity.snackbarHost
    val root = binding.root
    (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
      leftMargin = systemInsets.left
      rightMargin = systemInsets.right
      bottomMargin = systemInsets.bottom
      // Setting the params back makes the view request a new layout with the new margins.
      root.layoutParams = this
    }
    val appBar = binding.appBar
    appBar.setPadding(
      appBar.paddingLeft,
      systemInsets.top,
      appBar.paddingRight,
      appBar.paddingBottom,
    )
    // The insets are returned unconsumed, so child views still receive them.
    return insets
  }
}
