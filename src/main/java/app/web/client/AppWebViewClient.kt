/*
 * Turns WebView navigation callbacks into state on the owning AppWebView and into actions on its
 * hosting WebFragment. A main-frame request seen in shouldInterceptRequest records lastUrl and
 * clears the error fields. The error callbacks set errorCode only for failures of that url, and
 * the page callbacks read errorCode to publish a PageState or RequestError on stateFlow.
 * shouldOverrideUrlLoading asks the fragment's listener whether a url is handled and what numeric
 * type it has. It then acts on the unhandled types 5, 22 and 23, where 22 and 23 share a saved
 * history index in fragment.stateHolder.
 */
package app.web.client

import logging.AppLogger
import app.ui2.UrlClassifier

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.inputmethod.InputMethodManager
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebResourceRequestCompat
import androidx.webkit.WebViewFeature

import com.cysaria.web.CaptchaException
import com.cysaria.web.WebFragment
import com.cysaria.web.WebViewRenderProcessException
import com.cysaria.web.WebViewSslException
import com.cysaria.web.ShareOrGalleryCallback
import com.cysaria.web.HistoryRemoval
import com.cysaria.web.isCaptchaUrl
import com.cysaria.web.widget.AppWebView

class AppWebViewClient(val webView: AppWebView) : WebViewClient() {

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        AppLogger.info("doUpdateVisitedHistory. Url: $url, isReload: $isReload")
        // A history entry means the navigation has been committed, so the load is no longer
        // pending.
        webView.pendingLoad = false
        // forceDark works only once: the first history update clears it and tells the fragment it
        // has content.
        if (webView.forceDark) {
            webView.forceDark = false
            webView.fragmentRef?.let { (it.target as WebFragment<*, *>).hasContent() }
        }
    }

    override fun onLoadResource(view: WebView, url: String) {
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        AppLogger.info("onPageCommitVisible $url")
        // A page with a recorded error never becomes Visible here; onPageFinished publishes its
        // RequestError instead.
        if (webView.errorCode == null) {
            webView.stateFlow.value = PageState.Visible
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        AppLogger.info("onPageFinished $url")

        // evaluateJavascript delivers its result asynchronously as a JSON-encoded string, so this
        // log line may come after the rest of the method has run.
        webView.evaluateJavascript("d2Env.requestId") { requestId ->
            // The page's request id goes to the log beside its url, for support requests.
            AppLogger.info("Page $url requestId: $requestId")
        }

        webView.pendingLoad = false
        // While going back, the page state is only published once the expected page has finished
        run publishState@{
            if (webView.goingBack) {
                val equals = webView.url == url
                AppLogger.info("pageFinished getUrl() equals url? %s", equals)
                if (equals) {
                    webView.goingBack = false
                } else {
                    // This leaves only the run block, so the analytics and the listener reset
                    // below still run for a skipped page.
                    return@publishState
                }
            }
            // navigatingBack and lastErrorUrl are set together by the type 23 branch. If A is the
            // page that was left, finishing A again keeps both flags, while finishing any other
            // page clears the back stack and both flags.
            if (webView.navigatingBack && url != webView.lastErrorUrl) {
                webView.clearHistory()

                webView.lastErrorUrl = null
                webView.navigatingBack = false
            }
            // shouldInterceptRequest clears errorCode on every main-frame request, so this
            // reflects only failures of the current page. errorMessage holds the x-request-id from
            // an HTTP error, or null after a network error.
            webView.stateFlow.value =
                if (webView.errorCode == null) {
                    PageState.None
                } else {
                    RequestError(webView.errorMessage)
                }
        }

        val ref = webView.fragmentRef ?: return
        val fragment = ref.target as WebFragment<*, *>
        val tracker = fragment.analytics
        val title = view.title.orEmpty()
        // The site's root page is the main content page.
        val rootUrl = UrlClassifier.normalizeUrl("")
        if (url == rootUrl) {
            tracker.track("content_main_opened")
        } else {
            tracker.track("content_page_opened", "type" to title)
        }

        val bridge = fragment.listener
        // The listener is reset on every finished page, including pages skipped by the going-back
        // check.
        bridge?.reset()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        AppLogger.info("onPageStarted $url")

        webView.pendingLoad = true

        val ref = webView.fragmentRef ?: return
        // A new page closes the keyboard the last one may have opened.
        (view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(view.windowToken, 0)

        val fragment = ref.target as WebFragment<*, *>
        fragment.loadPreLoadingPage(url)
        // The same type check runs in shouldOverrideUrlLoading. Repeating it here covers loads
        // that never pass through that callback, such as loadUrl calls and history navigation.
        val type = UrlClassifier.getUrlType(url)
        // pull-to-refresh is disabled on pages of type 8
        val locked = type == 8
        fragment.refreshLocked = locked
        fragment.binding?.swipeLayout?.isEnabled = !locked
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        val url = request.url.toString()
        val code = error.errorCode
        // Every failed resource is first offered to the image-error report, whatever its url.
        AppWebView.reportImageLoadError(request, code, null)
        // Only a failure of the url last requested in the main frame marks the page as failed.
        // Failed subresources are dropped, except that a captcha url is logged along with the page
        // it occurred on.
        if (url != webView.lastUrl) {
            val uri = request.url
            if (isCaptchaUrl(uri)) {
                AppLogger.error(CaptchaException(view.url ?: "", url, code))
            }
            return
        }
        AppWebView.reportHttpError(url, code, null)
        // Network errors carry no request id, so errorMessage keeps the null set in
        // shouldInterceptRequest.
        webView.errorCode = code
        webView.fragmentRef?.reportWebError(code, url)
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        handler.proceed("", "")
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
        val url = request.url.toString()
        val code = response.statusCode
        val requestId = response.responseHeaders["x-request-id"]

        AppWebView.reportImageLoadError(request, code, requestId)

        if (url != webView.lastUrl) {
            val uri = request.url
            if (isCaptchaUrl(uri)) {
                AppLogger.error(CaptchaException(view.url ?: "", url, code))
            }
            return
        }
        AppWebView.reportHttpError(url, code, requestId)
        // A 404 on the page is reported but leaves errorCode unset, so the page still becomes
        // Visible and finishes as PageState.None.
        if (code == 404) {
            return
        }
        // The request id becomes the message that onPageFinished passes into RequestError.
        webView.errorCode = code
        webView.errorMessage = requestId
        webView.fragmentRef?.reportWebError(code, url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        AppLogger.error(
            WebViewSslException(
                "Received Ssl error ${error.primaryError} for url: ${error.url}"
            )
        )
        // The default handling cancels the load, so a page with a certificate error is logged and
        // never shown.
        super.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        AppLogger.error(
            WebViewRenderProcessException(
                "RenderProcess gone: ${detail.didCrash()} ${detail.rendererPriorityAtExit()}"
            )
        )
        return super.onRenderProcessGone(view, detail)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        // Each new main-frame request resets the error state and becomes the url that the error
        // callbacks compare against; subresource requests leave both untouched.
        if (request.isForMainFrame) {
            AppLogger.info("shouldInterceptRequest $url")
            webView.lastUrl = url
            webView.errorCode = null
            webView.errorMessage = null
        }

        // Returning null lets the WebView load every request itself.
        return null
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        // a redirect to the page already shown is answered with a reload
        if (url == view.url && if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                request.isRedirect
            } else if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_REQUEST_IS_REDIRECT")) {
                WebResourceRequestCompat.isRedirect(request)
            } else {
                // Where redirect information is unavailable the value is null, and the == true
                // check treats that as not a redirect.
                null
            }  == true) {
            view.reload()
            return true
        }

        AppLogger.info("shouldOverrideUrlLoading $url")

        // With no attached fragment or listener, returning false lets the WebView load the url
        // itself.
        val ref = webView.fragmentRef ?: return false
        val fragment = ref.target as WebFragment<*, *>
        val listener = fragment.listener ?: return false

        // A url the listener reports as handled always reaches the final return true, after the
        // type-based updates below.
        val (handled, type) = listener.parseUrl(url) as Pair<Boolean, Int>

        val locked = type == 8
        fragment.refreshLocked = locked
        fragment.binding?.swipeLayout?.isEnabled = !locked

        // Type 17 only logs the current back-forward position; it then goes through the same
        // handling as any other type.
        if (type == 17) {
            val list = fragment.binding?.webView?.copyBackForwardList()
            if (list != null) {
                val currentIndex = list.currentIndex
                val currentUrl = list.getItemAtIndex(currentIndex)?.url
                if (currentUrl != null) {
                    fragment.analytics.track(
                        "select_auth_way_from_web",
                        "currentUrl" to currentUrl,
                        "size" to list.size.toString(),
                        "currentIndex" to currentIndex.toString()
                    )
                }
            }
        }

        if (!handled) {
            when (type) {
                5 -> when {
                    // Type 5 acts only on main-frame requests while the fragment is attached to an
                    // activity. The callback query parameter is run as JavaScript and its result
                    // goes to ShareOrGalleryCallback. Every type 5 url is consumed, even one
                    // without a callback.
                    fragment.activity != null && request.isForMainFrame -> {
                        val callback = Uri.parse(url)
                            .getQueryParameter("callback")
                        if (callback != null) {
                            val webV = fragment.binding?.webView ?: return true
                            webV.evaluateJavascript(callback, ShareOrGalleryCallback(fragment, 0))
                        }
                    }
                }

                // 22 remembers where the flow started in the history, 23 returns to that point
                22, 23 -> {
                    val authBridged =
                        type == 22
                    val uri =
                        Uri.parse(url)
                    val authUrl = uri.getQueryParameter("redirectUrl")?.let { UrlClassifier.normalizeUrl(it) }
                    val hist = uri.getBooleanQueryParameter("keepHistory", false)
                    val replaceSource = uri.getBooleanQueryParameter("replaceSource", false)
                    val binding = fragment.binding
                    if (binding != null) {
                        val webView = binding.webView as AppWebView
                        if (authBridged) {
                            val list = webView.copyBackForwardList()
                            // Saves the index of the page where the flow started, overwriting any
                            // earlier saved start.
                            fragment.stateHolder = list.currentIndex
                            if (authUrl != null) {
                                webView.loadUrl(authUrl)
                                return true
                            }
                        } else {
                            val prevHistoryStart =
                                fragment.stateHolder
                            fragment.stateHolder = null
                            val list = webView.copyBackForwardList()
                            // With keepHistory=true the history is left untouched and the url is
                            // only consumed.
                            if (!hist) {
                                if (prevHistoryStart != null && list.currentIndex > prevHistoryStart) {
                                    // Example: the flow started at index 2 and the WebView is now
                                    // at index 5, so index is 3. With replaceSource, v is 1 and
                                    // the result is HistoryRemoval(6, 4); without it,
                                    // HistoryRemoval(6, 3). The removal is queued on
                                    // pendingActions, not applied here.
                                    val index = list.currentIndex - prevHistoryStart
                                    val v = if (replaceSource && index > 0) 1 else 0
                                    val operation = HistoryRemoval(
                                        list.currentIndex + 1,
                                        index + v
                                    )
                                    webView.pendingActions.add(operation)
                                    if (authUrl != null) {
                                        webView.loadUrl(authUrl)
                                    }
                                } else {
                                    // With no usable saved start, these flags make onPageFinished
                                    // clear the history once some other page finishes. Without a
                                    // redirectUrl, the activity's back press starts that
                                    // navigation.
                                    webView.navigatingBack = true
                                    webView.lastErrorUrl = webView.url
                                    if (authUrl != null) {
                                        webView.loadUrl(authUrl)
                                    } else {
                                        if (fragment.activity != null) {
                                            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                else -> return false
            }
        }
        // Handled urls and types 5, 22 and 23 all end here, which stops the WebView from loading
        // the url itself.
        return true
    }
}
