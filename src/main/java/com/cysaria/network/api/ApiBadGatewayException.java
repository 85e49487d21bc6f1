/*
 * Final ApiHttpException subtype that adds nothing, so callers can catch it by type.
 */
package com.cysaria.network.api;

public final class ApiBadGatewayException extends ApiHttpException {
    public ApiBadGatewayException(String requestUrl, String requestId, int code) {
        super(requestUrl, requestId, code);
    }
}
