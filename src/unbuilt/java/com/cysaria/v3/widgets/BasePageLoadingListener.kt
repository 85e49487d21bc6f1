/*
 * Empty implementation of AppWebView.PageLoadingListener for subclasses to extend: only page
 * errors do anything, logging the error code through FlurryUtils, and URL overriding is declined.
 */
package com.cysaria.v3.widgets

import android.webkit.WebView

import com.cysaria.utils.analytics.FlurryUtils

open class BasePageLoadingListener : AppWebView.PageLoadingListener {
    override fun onLoadingFinished() {}

    override fun onPageError(errorCode: Int,url: String) {
        FlurryUtils.logWebViewError(errorCode)
    }

    override fun onPageFinished(view: WebView, url : String) {}

    override fun onPageStarted(view: WebView, url : String) {}

    override fun onUrlChanged(url : String) {}

    override fun shouldOverrideUrl(url : String) = false
}
