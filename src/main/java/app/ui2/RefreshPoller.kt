/*
 * Builds a shared, throttled refresh tick stream for RxJava 1, and provides a stream function that
 * passes its input through unchanged.
 */
package app.ui2

import java.util.concurrent.TimeUnit
import rx.Observable
import rx.functions.Func1
import rx.subjects.BehaviorSubject

class RefreshPoller : Func1<Observable<*>, Observable<*>> {
    companion object {
        @JvmStatic
        fun throttledRefresh(extraBeat: BehaviorSubject<*>): Observable<*> {
            val periodMillis = 5000L
            // Emits the latest interval tick whenever the interval or extraBeat emits, and nothing
            // until extraBeat has a value. Bursts within 200 ms collapse to the last tick.
            // replay(1).refCount() shares one subscription and gives newcomers the last tick.
            return Observable.combineLatest(
                extraBeat, Observable.interval(0, 1 * periodMillis, TimeUnit.MILLISECONDS)
            ) { a, b -> b }
                .takeWhile { it != null }
                .debounce(200L, TimeUnit.MILLISECONDS)
                .replay(1)
                .refCount()
        }
    }

    override fun call(attempts: Observable<*>): Observable<*> {
        // Maps each attempt to itself, so the result mirrors attempts item for item.
        return attempts.flatMap { attempt: Any? ->
            Observable.just(attempt)
        }
    }
}
