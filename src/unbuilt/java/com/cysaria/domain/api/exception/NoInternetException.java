/*
 * Missing-internet network failure; its sole constructor takes a cause, and NoConnectionException
 * extends it.
 */
package com.cysaria.domain.api.exception;

/**
 * Исключение, вызванное отсутствием интернет-соединения
 *
 */
public class NoInternetException extends NetworkException {
    public NoInternetException(Throwable e) { super(e); }
}
