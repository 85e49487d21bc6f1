/*
 * Checked exception that carries only a message, for an SSL failure in the WebView.
 */
package com.cysaria.web;

public final class WebViewSslException extends Exception {
    public WebViewSslException(String message) {
        super(message);
    }
}
