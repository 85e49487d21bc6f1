/*
 * Abstract base for a failed request that keeps the request URL, request id and code, and folds
 * all three into the exception message.
 */
package com.cysaria.network;

public abstract class NetworkRequestException extends NetworkException {
    private final int code;
    private final String requestId;
    private final String requestUrl;

    public NetworkRequestException(String requestUrl, String requestId, int code) {
        this.requestUrl = requestUrl;
        this.requestId = requestId;
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    /**
     * Builds "Error requesting URL [code: C, id: ID]". For example, "/cars", 404 and "a1" give
     * "Error requesting /cars [code: 404, id: a1]". A null id prints as null.
     */
    @Override
    public String getMessage() {
        StringBuilder builder = new StringBuilder("Error requesting ").append(this.requestUrl).append(" [code: ").append(this.code).append(", id: ");
        String requestId = this.requestId;
        return builder.append(requestId).append("]").toString();
    }
}
