/*
 * Serves as an RxJava retryWhen handler: each upstream error either schedules a resubscription
 * after retryDelayMillis or is re-emitted to end retrying. retryCount lives on the instance, so
 * reusing one instance shares the count.
 */
package com.cysaria.domain.api

import rx.Observable
import rx.functions.Func1
import java.util.concurrent.TimeUnit

class RetryWithDelay constructor(
    private val maxRetries: Int,
    private val retryDelayMillis: Int,
    private val breakCondition: (Int, Throwable) -> Boolean = { _, _ -> false }
) : Func1<Observable<out Throwable>, Observable<*>> {

    private var retryCount = 0

    override fun call(attempts: Observable<out Throwable>): Observable<*> {
        return attempts.flatMap { throwable ->
            if (!breakCondition.invoke(retryCount, throwable) && ++retryCount < maxRetries) {
                Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
            } else Observable.error<Any>(throwable)
        }
    }

}
