/*
 * Network exception that also records a request id and appends it to the message, for example
 * "Received 500 error while loading <url> [id: <id>]".
 */
package com.cysaria.v3.widgets.web;

public class WebViewHttpException extends WebViewNetworkException {

    private final String requestId;

    public WebViewHttpException(String requestId, String url, int code) {
        super(url, code);
        this.requestId = requestId;
    }

    @Override
    public final String getMessage() {
        int code = getCode();
        String url = getUrl();
        String requestId = this.requestId;
        return "Received " + code + " error while loading " + url + " [id: " + requestId + "]";
    }
}
