/*
 * HTTP exception subclass that logLoadError creates for code 429, adding nothing but its type.
 */
package com.cysaria.v3.widgets.web;

public final class WebViewTooManyRequestsException extends WebViewHttpException {
    public WebViewTooManyRequestsException(String requestId, String url, int code) {
        super(requestId, url, code);
    }
}
