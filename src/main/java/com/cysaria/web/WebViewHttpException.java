/*
 * Network exception that adds a request id and always includes that id in its message.
 */
package com.cysaria.web;

public class WebViewHttpException extends WebViewNetworkException {
    private final String requestId;

    public WebViewHttpException(String requestId, String url, int code) {
        super(url, code);
        this.requestId = requestId;
    }

    @Override
    public final String getMessage() {
        // With code 500, URL u and id "r1", the message is "Received 500 error while loading u
        // [id: r1]". A null id prints as "[id: null]".
        StringBuilder append = new StringBuilder().append("Received ").append(getCode()).append(" error while loading ").append(getUrl()).append(" [id: ");
        String str = requestId;
        return append.append(str).append("]").toString();
    }
}
