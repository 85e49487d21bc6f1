/*
 * Non-final request failure carrying URL, id and code with the inherited message; the more
 * specific API error types extend it.
 */
package com.cysaria.network.api;

import com.cysaria.network.NetworkRequestException;

public class ApiHttpException extends NetworkRequestException {
    public ApiHttpException(String requestUrl, String requestId, int code) {
        super(requestUrl, requestId, code);
    }
}
