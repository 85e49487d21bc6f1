package com.cysaria.utils

import rx.Observable

private class BeatFlowObservable(private val beatFlow: BeatFlow<*>) : (Long) -> Observable<Any?> {

    /**
     * Each item from the producer is logged before passing downstream.
     */
    override fun invoke(interval: Long): Observable<Any?> = beatFlow.producer(interval)
        .doOnNext(BeatFlowConsumerFinished(beatFlow)::invoke)
}
