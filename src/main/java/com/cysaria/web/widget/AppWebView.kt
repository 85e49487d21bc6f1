/*
 * Runs a WebView whose page status lives in a PageState flow, wiring an AppWebViewClient and
 * AppChromeClient to this view at construction. loadOrRetry either starts the first load or, after
 * a failure, calls resetWebView, which rewinds history to its first entry. reload sets the state
 * from the one before it. The companion turns WebView load errors into logged exceptions.
 */
package com.cysaria.web.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import app.compat.TargetWrapper
import com.cysaria.web.AppChromeClient
import com.cysaria.web.FileChooserCallback
import com.cysaria.web.HistoryRemoval
import com.cysaria.web.WebFragment
import com.cysaria.web.WebViewForbiddenException
import com.cysaria.web.WebViewHttpException
import com.cysaria.web.WebViewImageLoadException
import com.cysaria.web.WebViewNetworkException
import com.cysaria.web.WebViewTooManyRequestsException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger
import app.ui.base.ViewStateHolder
import app.web.client.AppWebViewClient
import app.web.client.PageState
import app.web.client.RequestError

@SuppressLint("SetJavaScriptEnabled")
class AppWebView constructor(
    context: Context,
    attrs: AttributeSet?,
) : BaseWebView(context, attrs), FileChooserCallback {

    val chromeClient: AppChromeClient

    var initialUrl: String? = null

    var pendingLoad = false
    var lastUrl: String? = null
    var errorCode: Int? = null
    var errorMessage: String? = null

    var navigatingBack: Boolean = false

    var lastErrorUrl: String? = null
    var goingBack: Boolean = false
    var forceDark: Boolean = false
    var fragmentRef: TargetWrapper? = null
    var observer: TargetWrapper? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var fileChooserHandler: ViewStateHolder? = null

    val pendingActions = ArrayList<HistoryRemoval>()
    /**
     * Starts as Loading; readonlyState exposes the same flow to outside collectors without write
     * access.
     */
    val stateFlow = MutableStateFlow<PageState>(PageState.Loading)
    val readonlyState: StateFlow<PageState> = stateFlow.asStateFlow()

    override fun showFileChooser(
        fileChooserParams: WebChromeClient.FileChooserParams?,
        filePathCallback: ValueCallback<*>?,
    ) {
        // Keeps the callback for the chooser's result and hands the request to fileChooserHandler;
        // with no handler set, nothing is shown.
        @Suppress("UNCHECKED_CAST")
        this.filePathCallback = filePathCallback as ValueCallback<Array<Uri>>?
        fileChooserHandler?.showFileChooser(fileChooserParams, filePathCallback)
    }

    init {
        val appWebViewClient = AppWebViewClient(this)
        setWebViewClient(appWebViewClient)
        chromeClient = AppChromeClient(this).apply {
            videoPosterHost = TargetWrapper(this@AppWebView)
        }
        setWebChromeClient(chromeClient)
    }

    val state: PageState
        get() = stateFlow.value

    /**
     * Only Visible and None count as terminal; any other state, such as Loading or a RequestError,
     * does not.
     */
    val isInTerminalState: Boolean
        get() = state == PageState.Visible || state == PageState.None

    fun loadOrRetry() {
        // With no page loaded yet, this starts from initialUrl; once something has loaded, a retry
        // resets only when the state is not None.
        if (url == null) {
            loadUrl(initialUrl ?: "")
        } else if (state != PageState.None) {
            resetWebView()
        }
    }

    override fun destroy() {
        // References are cleared and the chrome client detached before super.destroy, so the
        // chrome client no longer points back at this view once teardown runs.
        fragmentRef = null
        observer = null
        fileChooserHandler = null
        chromeClient.videoPosterHost = null
        chromeClient.fileChooserListener = null
        setWebChromeClient(null)
        super.destroy()
    }

    fun resetWebView() {
        AppLogger.debug("onResetWebView")
        val history = copyBackForwardList()
        // A negative index means an empty history, so a plain reload happens; index 0 is already
        // the first page, so the view only scrolls to the top.
        when {
            history.currentIndex < 0 -> {
                reload()
            }

            history.currentIndex > 0 -> {
                goingBack = true
                // Steps back to the first history entry, e.g. currentIndex 3 gives
                // goBackOrForward(-3); goingBack and navigatingBack flag this jump, and the
                // fragment is asked to load its pre-loading page for url.
                goBackOrForward(-history.currentIndex)
                navigatingBack = true
                fragmentRef?.let { ref ->
                    (ref.target as WebFragment<*, *>).loadPreLoadingPage(url)
                }
                stateFlow.value = PageState.Loading
            }

            else -> {
                scrollTo(0, 0)
            }
        }
    }

    override fun reload() {
        super.reload()
        // A RequestError or Loading state stays Loading, while any other state, such as Visible or
        // None, becomes Visible.
        val newState = when (state) {
            is RequestError, PageState.Loading -> {
                PageState.Loading
            }

            else -> {
                PageState.Visible
            }
        }
        stateFlow.value = newState
    }

    companion object {
        /**
         * Matches media-host.example and any subdomain, e.g. img.media-host.example, but not
         * evilmedia-host.example, since each prefix label must end in a dot.
         */
        val IMAGE_HOST_PATTERN = Regex("^([a-z0-9-]+\\.)*media-host\\.example$", RegexOption.IGNORE_CASE)

        fun reportImageLoadError(request: WebResourceRequest, code: Int, description: String?) {
            // Errors from other hosts, or from requests without a host, are dropped; query and
            // fragment are stripped before the url is logged.
            request.url.host?.let { host ->
                if (IMAGE_HOST_PATTERN.matches(host)) {
                    val url = request.url.buildUpon()
                        .clearQuery()
                        .fragment(null)
                        .build()
                        .toString()
                    AppLogger.logException(WebViewImageLoadException(url, code, description))
                }
            }
        }

        fun reportHttpError(url: String, code: Int, description: String?) {
            // Codes below 400 become WebViewNetworkException; 403 and 429 get their own types, and
            // any other code, e.g. 404 or 500, becomes WebViewHttpException.
            val ex = when {
                code < 400 -> {
                    WebViewNetworkException(url, code)
                }

                code == 403 -> {
                    WebViewForbiddenException(description, url, code)
                }

                code == 429 -> {
                    WebViewTooManyRequestsException(description, url, code)
                }

                else -> {
                    WebViewHttpException(description, url, code)
                }
            }
            AppLogger.logException(ex)
        }
    }
}
