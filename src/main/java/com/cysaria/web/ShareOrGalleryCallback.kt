package com.cysaria.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.ValueCallback
import androidx.lifecycle.viewModelScope
import com.cysaria.R
import com.cysaria.web.widget.AppWebView
import kotlinx.coroutines.launch
import logging.AppLogger
import org.json.JSONTokener

/** Mode 0 shows the gallery for the value, any other mode shares the page url. */
class ShareOrGalleryCallback(val fragment: WebFragment<*, *>, val mode: Int) : ValueCallback<String> {
  /**
   * @param value the result of evaluating a JavaScript expression
   */
  override fun onReceiveValue(value: String?) {
    when(mode) {
      0 -> {
        // Mode 0 requires a non-null value; null throws NullPointerException.
        val galleryValue = value!!;
        val model = fragment.getViewModel();
        model.viewModelScope.launch(
          block = { model.showGallery(true, galleryValue) });
      } else -> {
        // An empty value or the literal "null" falls back to the web view's current url.
        val shareUrl = if (value?.isNotEmpty() == true && value != "null") {
          // the value is a JSON literal, e.g. a quoted string
          runCatching {
            // For example, the JSON literal "\"abc\"" yields abc. A parse failure is logged and
            // nothing is shared.
            JSONTokener(value).nextValue().toString()
          }.getOrElse {
            AppLogger.logError(it)
            (null)
          }
        } else {
          val curView = fragment.binding?.webView;
          val wrappedTarget = curView as AppWebView?;
          wrappedTarget?.url // WebView.getUrl()
        }
        val host = fragment.activity;
        // Nothing is shared when the host does not route the page's links or no url was found.
        if(host is WebBridge && shareUrl != null) {
          val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareUrl)
          }
          val shareIntent = Intent.createChooser(sendIntent, host.getString(R.string.drive2_postDialog_shareDialog));
          try {
            host.startActivity(shareIntent);
          } catch (e: ActivityNotFoundException) {
            AppLogger.logError(e)
          }
        }
      }
    }
  }

}
