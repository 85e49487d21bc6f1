/*
 * Checked exception that carries only a caller-supplied message and is told apart by its type
 * alone.
 */
package com.cysaria.v3.widgets.web;

public final class WebViewRenderProcessException extends Exception {
    public WebViewRenderProcessException(String message) {
        super(message);
    }
}
