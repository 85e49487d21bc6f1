/*
 * Handles the web view's browser-chrome callbacks: pop-up windows open in a new WebView only for a
 * user gesture, full-screen content is laid over the activity's decor view with the system bars
 * hidden, and file-chooser requests are passed to fileChooserListener. onShowCustomView and
 * onHideCustomView share customView and customViewScrollY. Show saves the scroll offset and the
 * view, and hide removes that view and restores the offset.
 */
package com.cysaria.web

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.compat.TargetWrapper
import com.cysaria.R
import com.cysaria.web.widget.AppWebView

/**
 * WebChromeClient веб-вью: открывает новые окна по жесту пользователя, показывает
 * веб-контент во весь экран и передаёт выбор файлов слушателю.
 */
class AppChromeClient(val webView: AppWebView) : WebChromeClient() {
  /**
   * getDefaultVideoPoster returns a poster only while this is set, and its target must be an
   * AppWebView or the cast throws.
   */
  var videoPosterHost: TargetWrapper? = null
  var fileChooserListener: FileChooserCallback? = null

  var customView: View? = null
  var customViewScrollY: Int = 0;

  override fun getDefaultVideoPoster(): Bitmap? {
    val context = videoPosterHost;
    if (context != null) {
      val host = context.target as AppWebView;
      val resources = host.resources;
      val bmp_id = R.drawable.ic_android_106;
      // The bitmap is decoded from the host's resources again on every call and is not cached.
      val bitmap = BitmapFactory.decodeResource(resources, bmp_id);
      return bitmap;
    }
    return null;
  }


  override fun onCreateWindow(
    view: WebView,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message
  ): Boolean {
    // Requests without a user gesture, or whose message carries no WebViewTransport, return false,
    // so no window is created.
    if (isUserGesture) {
      val newWebView = WebView(view.context)
      newWebView.webViewClient = DriveWebViewClient()
      val transport = resultMsg.obj
      if (transport is WebView.WebViewTransport) {
        transport.webView = newWebView
        // Sending the message hands the new view back to WebView, and returning true reports that
        // the window was created.
        resultMsg.sendToTarget()
        return true
      }
    }
    return false
  }

  /** notifies the host application that the current page has entered full screen mode. */
  override fun onShowCustomView(view: View, callback: CustomViewCallback) {
    // Without an Activity context or a ViewGroup decor view, this returns before saving any state,
    // so nothing goes full screen.
    val window = (webView.context as? Activity)?.window;
    val rootView = window?.decorView as? ViewGroup ?: return;
    customViewScrollY = webView.scrollY;
    customView = view;
    rootView.addView(view);

    // The controller is picked by API level inside WindowCompat.
    val viewController: WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, rootView);

    // switch the window to full screen
    viewController.hide(WindowInsetsCompat.Type.systemBars());
    // Swiping shows the bars for a short time, after which they hide again.
    viewController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
  }

  override fun onHideCustomView() {
    val window = (webView.context as? Activity)?.window;
    val rootView = window?.decorView as? ViewGroup ?: return;
    // This is -1 when no custom view is stored or it is no longer attached to the decor view, and
    // then nothing is removed.
    var viewIndex = customView?.let { rootView.indexOfChild(it) } ?: -1;
    if (viewIndex >= 0) {
      rootView.removeView(customView);
      customView = null;

      // After 300 ms, restores the vertical offset saved in onShowCustomView and keeps the current
      // horizontal offset.
      webView.postDelayed( { webView.scrollTo(webView.scrollX, customViewScrollY) }, 300 );
    }

    // exit fullscreen..
    // Leaving full screen runs even when no custom view was found.
    val viewController: WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, rootView);
    viewController.show(WindowInsetsCompat.Type.systemBars());
  }

  /**
   * Returns true whether or not fileChooserListener is set, so the chosen files can reach
   * filePathCallback only through the listener.
   */
  override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
    fileChooserListener?.showFileChooser(fileChooserParams, filePathCallback);
    return true
  }
}
