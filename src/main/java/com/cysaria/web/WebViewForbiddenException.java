/*
 * Subtype of WebViewHttpException with the same fields and message, so handlers can tell it apart
 * only by its type.
 */
package com.cysaria.web;

public final class WebViewForbiddenException extends WebViewHttpException {
    public WebViewForbiddenException(String requestId, String url, int code) {
        super(requestId, url, code);
    }
}
