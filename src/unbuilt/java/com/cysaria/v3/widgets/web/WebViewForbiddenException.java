/*
 * HTTP exception subclass that logLoadError creates for code 403, adding nothing but its type.
 */
package com.cysaria.v3.widgets.web;

public final class WebViewForbiddenException extends WebViewHttpException {
    public WebViewForbiddenException(String requestId, String url, int code) {
        super(requestId, url, code);
    }
}
