/*
 * Stops the WebView from loading any link itself. URLs the classifier gives type 14 open
 * CustomUrlActivity, and all others go to the hosting WebBridge.
 */
package com.cysaria.web

import com.cysaria.v3.url.CustomUrlActivity
import android.content.ActivityNotFoundException
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui2.UrlClassifier

class DriveWebViewClient: WebViewClient() {
    
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val context = view.context

        // If no activity handles the intent, or the context is not a WebBridge, the URL is
        // silently dropped.
        if (UrlClassifier.getUrlType(url) == 14) {
            try {
                context.startActivity(CustomUrlActivity.createCustomUrlIntent(context, url))
            }
            catch (e: ActivityNotFoundException) {}
        } else {
            (context as? WebBridge)?.parseUrl(url)
        }

        // Runs for every link, so the WebView is destroyed after its first intercepted navigation;
        // true marks the load as handled.
        view.stopLoading()
        view.destroy()
        return true
    }
}
