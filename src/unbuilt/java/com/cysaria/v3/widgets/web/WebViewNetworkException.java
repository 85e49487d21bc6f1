/*
 * Checked exception carrying a load's URL and code; its message combines both, and subclasses add
 * detail by overriding getMessage.
 */
package com.cysaria.v3.widgets.web;

public class WebViewNetworkException extends Exception {

    private final String url;

    private final int code;

    public WebViewNetworkException(String url, int code) {
        this.url = url;
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public String getMessage() {
        return "Received " + this.code + " error while loading " + this.url;
    }
}
