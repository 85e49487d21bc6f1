/*
 * Subtype of WebViewHttpException with the same fields and message, distinguished from it only by
 * its type.
 */
package com.cysaria.web;

public final class WebViewTooManyRequestsException extends WebViewHttpException {
    public WebViewTooManyRequestsException(String requestId, String url, int code) {
        super(requestId, url, code);
    }
}
