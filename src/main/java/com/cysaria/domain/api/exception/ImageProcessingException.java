/*
 * Checked exception for failed image processing that carries an integer code alongside its message
 * and cause.
 */
package com.cysaria.domain.api.exception;

public final class ImageProcessingException extends Exception {
    private final int code;

    public ImageProcessingException(int code, String message, Throwable cause) {
        super(message, cause);

        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
