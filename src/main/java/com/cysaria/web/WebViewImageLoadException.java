/*
 * Network exception for a failed image load, with an optional request id.
 */
package com.cysaria.web;

public final class WebViewImageLoadException extends WebViewNetworkException {
    private final String requestId;

    /**
     * The arguments run url, code, requestId, unlike WebViewHttpException, which takes the id
     * first.
     */
    public WebViewImageLoadException(String url, int code, String requestId) {
        super(url, code);
        this.requestId = requestId;
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("Received " + getCode() + " error while loading " + getUrl());
        String str = this.requestId;
        // The id suffix is added only when present, so with no id the text matches the base class
        // message.
        if (str != null) {
            sb.append(" [id: " + str + "]");
        }
        return sb.toString();
    }
}
