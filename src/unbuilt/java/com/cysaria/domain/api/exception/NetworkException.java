/*
 * Abstract checked base, so one catch clause handles every network failure subclass.
 */
package com.cysaria.domain.api.exception;

/**
 * Исключение, вызванное сетевыми проблемами
 *
 */
public abstract class NetworkException extends Exception {
    public NetworkException() { super(); }
    public NetworkException(Throwable e) { super(e); }
}
