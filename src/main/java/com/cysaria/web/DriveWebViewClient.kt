package com.cysaria.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui2.UrlClassifier

class DriveWebViewClient: WebViewClient() {
    
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val context = view.context

        // Every navigation is handled by the app and never loaded in this WebView.
        if (UrlClassifier.getUrlType(url) == 14) {
            try {
                // CustomUrlActivity is named by class name: it comes into the build with DriveActivity.
                context.startActivity(
                    Intent().setClassName(context, "com.cysaria.v3.url.CustomUrlActivity").putExtra("extra_url", url)
                )
            }
            catch (e: ActivityNotFoundException) {}
        } else {
            (context as? WebBridge)?.parseUrl(url)
        }

        // The WebView is destroyed after any link, so it cannot be reused for later loads.
        view.stopLoading()
        view.destroy()
        return true
    }
}
