/*
 * Checked exception that carries only a message, for a WebView render process failure.
 */
package com.cysaria.web;

public final class WebViewRenderProcessException extends Exception {
    public WebViewRenderProcessException(String message) {
        super(message);
    }
}
