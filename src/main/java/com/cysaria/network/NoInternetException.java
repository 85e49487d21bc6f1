/*
 * Extends IOException rather than NetworkException, so handlers for NetworkException do not catch
 * it.
 */
package com.cysaria.network;

import java.io.IOException;

public final class NoInternetException extends IOException {
    public NoInternetException(Throwable cause) {
        super(cause);
    }
}
