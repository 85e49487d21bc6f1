/*
 * Builds a periodic beat whose value becomes null whenever the extra flag is false.
 */
package com.cysaria.utils

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.functions.Func2
import rx.subjects.BehaviorSubject

object ApiUtils {
    fun getBeat(extraBeat: BehaviorSubject<Boolean>, beatFactor: Int = 1): Observable<Long?> {
        // The period is 5000 ms times beatFactor, floored at one: a factor of 0 gives 5000 ms, and
        // 3 gives 15000 ms.
        return Observable.a(Observable.a(0L, 5000L * Math.max(1, beatFactor), TimeUnit.MILLISECONDS).i { extraBeat.k() },
                extraBeat,
                Func2 { beat: Long?, extra: Boolean -> if (!extra) null else beat }
        )
                .b(200, TimeUnit.MILLISECONDS)
                .b(1)
                .j()
    }
}
