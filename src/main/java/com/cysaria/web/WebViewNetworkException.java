/*
 * Base checked exception for a failed WebView load. It carries the URL and status code that
 * subclasses read through the getters to build their own messages.
 */
package com.cysaria.web;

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
        // The message is computed on each call from the two fields. No message is passed to
        // Exception.
        return "Received " + this.code + " error while loading " + this.url;
    }
}
