package com.cysaria.web

import android.net.Uri
import com.cysaria.web.widget.AppWebView
import picker.ImagePickerListener
import refresh.RefreshListener

class ImagePickerCallback(val fragment: WebFragment) : ImagePickerListener, RefreshListener {

  override fun onRefresh() {
    fragment.reloadPage()
  }

  override fun onImagesPicked(images: Any?) {
    // This is an unchecked cast, so images must be a List of path strings.
    var images2 = images as List<String>;
    val binding = fragment.binding;
    val wrappedTarget = binding?.webView as AppWebView?;
    // Without a bound web view the pending callback is left untouched.
    if (wrappedTarget == null) {
      return;
    }

    if(!images2.isEmpty()) {
      val result = Array(images2.size) { Uri.parse("file://" + images2.get(it)) }
      wrappedTarget.filePathCallback?.onReceiveValue(result)
    }
    else { // 'no file selected'
      wrappedTarget.filePathCallback?.onReceiveValue(null)
    }
    // Cleared so that each chooser is answered only once.
    wrappedTarget.filePathCallback = null
  }

}
