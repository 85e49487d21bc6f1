/*
 * Final ApiHttpException subtype that adds nothing, so callers can catch it by type.
 */
package com.cysaria.network.api;

public final class ApiTooManyRequestsException extends ApiHttpException {
    public ApiTooManyRequestsException(String requestUrl, String requestId, int code) {
        super(requestUrl, requestId, code);
    }
}
