package com.cysaria.domain.api.exception;

/**
 * Нет подключения к интернету
 *
 */
public final class NoConnectionException extends NoInternetException {
    /**
     * Only a cause-taking constructor exists, so every no-connection error wraps the original
     * failure.
     */
    public NoConnectionException(Throwable e) { super(e); }
}
