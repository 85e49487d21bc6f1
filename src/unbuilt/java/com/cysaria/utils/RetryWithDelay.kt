/*
 * Retry handler that maps each error either to a delay of delayMs or, once the retry limit is
 * reached, back to the error.
 */
package com.cysaria.utils

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.functions.Func1

class RetryWithDelay(private val maxRetries: Int = 0, private val delayMs: Long = 5000) : Func1<Any?, Any?> {
    override fun call(o: Any?): Any {
        // The argument is cast unchecked and must be an Observable of Throwable.
        return retryAfterDelay(o as Observable<out Throwable>)
    }

    // maxRetries of 0 means retry forever
    fun retryAfterDelay(attempts: Observable<out Throwable>): Observable<*> = attempts.c { throwable ->
        if (maxRetries != 0 && ++retryCount >= maxRetries) Observable.a(throwable)
        else Observable.a(delayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * The count lives on the instance, so reusing one instance keeps counting; with maxRetries 3,
     * the third error is passed on.
     */
    private var retryCount = 0
}
