/*
 * Checked exception for a captcha that failed to load. It keeps the page URL, the captcha request
 * URL and the error code, and builds its message from them on demand.
 */
package com.cysaria.web;

public final class CaptchaException extends Exception {
    private final String pageUrl;
    private final String requestUrl;
    private final int code;

    public CaptchaException(String pageUrl, String requestUrl, int code) {
        this.pageUrl = pageUrl;
        this.requestUrl = requestUrl;
        this.code = code;
    }

    @Override
    public final String getMessage() {
        // With code 404 the message ends in "[ErrorCode 404]". Null URLs appear in it as "null".
        String prefix = "Failed to load captcha. [CaptchaUrl " + requestUrl + "] on page [PageUrl " + pageUrl + "] with [ErrorCode ";
        return prefix + code + "]";
    }
}
