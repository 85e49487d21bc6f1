package com.cysaria.web

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cysaria.web.widget.AppWebView

class ImagePickerCallback(val fragment: WebFragment<*, *>) : ActivityResultCallback<List<String>>,
  SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    fragment.reloadPage()
  }

  override fun onActivityResult(images: List<String>) {
    var images2 = images;
    val binding = fragment.binding;
    val wrappedTarget = binding?.webView as AppWebView?;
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
    // Cleared after delivery so that the same callback is not answered twice.
    wrappedTarget.filePathCallback = null
  }

}
