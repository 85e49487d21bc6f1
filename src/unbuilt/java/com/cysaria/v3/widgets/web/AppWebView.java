/*
 * WebView for in-app pages that enables JavaScript and DOM storage, turns zoom off and attaches
 * its own web and chrome clients. It keeps the page lifecycle in a state holder that getState
 * reads. loadOrReset and resetWebView choose between a first load, a reload and rewinding the
 * history to its first entry. logLoadError maps a failed load's code to an exception type for
 * logging, and destroy detaches the listeners before the parent teardown.
 */
package com.cysaria.v3.widgets.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import com.cysaria.R;
import com.cysaria.v3.ui.fragment.WebPageListener;

import e1.b_2;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.k0_2;
import kotlinx.coroutines.flow.y_2;

import v5.AppWebChromeClient;
import v5.AppWebViewClient;
import v5.ChromeClientCallback;
import v5.ErrorState;
import v5.PageState;
import v5.UploadMessageReceiver;
import v5.WebViewState;

@SuppressLint({"SetJavaScriptEnabled"})
public final class AppWebView extends ScrollableWebView implements UploadMessageReceiver {

    public UploadMessageReceiver uploadMessageReceiver;

    public ValueCallback uploadMessage;

    public final AppWebChromeClient chromeClient;

    public WebPageListener pageListener;

    public WebPageListener navigationListener;

    public final k0_2 mutableState = i_2.c(PageState.INITIAL);

    public final y_2 state = new y_2(mutableState);

    public String startUrl;

    public String currentUrl;

    public String errorUrl;

    public String requestId;

    public Integer errorCode;

    public boolean resetPerformed;

    public boolean pageFinished;

    public boolean errorReceived;

    public final ArrayList pendingItems = new ArrayList<>();

    public boolean navigatingBack;

    public AppWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayerType(2, null);
        setBackgroundColor(b_2.a(context, R.color.transparent));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        setWebViewClient(new AppWebViewClient(this));
        AppWebChromeClient client = new AppWebChromeClient();
        // The chrome client reports back to this view through its callback, which is set before
        // the client is installed.
        client.callback = new ChromeClientCallback(this);
        this.chromeClient = client;
        setWebChromeClient(client);
    }

    public static void logLoadError(int code, String url, String requestId) {
        kd.a_2 logger = kd.c_2.a;
        logger.b("Received error while loading url = " + url + ", code " + code + ", id " + requestId);
        // Picks the exception by code: below 400 gives a WebViewNetworkException, 403 and 429 get
        // their own subclasses, and anything else, such as 404, gives a WebViewHttpException
        // carrying the request id.
        logger.d(code < 400 ? new WebViewNetworkException(url, code)
                : code == 403 ? new WebViewForbiddenException(requestId, url, 403)
                : code == 429 ? new WebViewTooManyRequestsException(requestId, url, 429)
                : new WebViewHttpException(requestId, url, code));
    }

    @Override
    public final void setUploadMessage(ValueCallback valueCallback) {
        this.uploadMessage = valueCallback;
        UploadMessageReceiver receiver = this.uploadMessageReceiver;
        if (receiver != null) {
            receiver.setUploadMessage(valueCallback);
        }
    }

    public final WebViewState getState() {
        return (WebViewState) this.mutableState.getValue();
    }

    public final void loadOrReset() {
        // A null URL means nothing has been loaded yet, so the start URL is loaded; once a page
        // exists, a reset happens only when the state is not LOADED.
        if (getUrl() == null) {
            String startUrl = this.startUrl;
            loadUrl(startUrl == null ? "" : startUrl);
        } else if (!Objects.equals(getState(), PageState.LOADED)) {
            resetWebView();
        }
    }

    @Override
    public final void destroy() {
        // Detaches the chrome client and drops each listener this class holds before the parent
        // teardown, which clears its own gesture detector and listener.
        this.chromeClient.listener = null;
        setWebChromeClient(null);
        this.uploadMessageReceiver = null;
        this.pageListener = null;
        this.navigationListener = null;
        super.destroy();
    }

    public final boolean resetWebView() {
        kd.a_2 logger = kd.c_2.a;
        logger.b("onResetWebView");
        WebBackForwardList copyBackForwardList = copyBackForwardList();
        // Three cases on the history index: below 0 there is no history, so the page reloads and
        // false is returned; above 0 the history is rewound; at exactly 0 the view only scrolls to
        // the top.
        if (copyBackForwardList.getCurrentIndex() < 0) {
            reload();
            return false;
        } else if (copyBackForwardList.getCurrentIndex() > 0) {
            // Go back to the first page of the history
            this.navigatingBack = true;
            // Example: at index 3 this calls goBackOrForward(-3), landing on entry 0.
            goBackOrForward(-copyBackForwardList.getCurrentIndex());
            this.resetPerformed = true;
            WebPageListener listener = this.pageListener;
            if (listener != null) {
                listener.host.onUrlChanged(getUrl());
            }
            this.mutableState.k(PageState.INITIAL);
            return true;
        } else {
            scrollTo(0, 0);
            return true;
        }
    }

    @Override
    public final void reload() {
        super.reload();
        WebViewState current = getState();
        k0_2 flow = this.mutableState;
        // super.reload runs first, then INITIAL is chosen after an error or FAILED state and
        // RELOADING otherwise.
        if (current instanceof ErrorState || Objects.equals(current, PageState.FAILED)) {
            flow.k(PageState.INITIAL);
        } else {
            flow.k(PageState.RELOADING);
        }
    }
}
