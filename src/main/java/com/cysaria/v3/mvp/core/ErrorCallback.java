/*
 * Callback contract through which a failure is delivered as a Throwable.
 */
package com.cysaria.v3.mvp.core;

public interface ErrorCallback {
    void onError(Throwable error);
}
