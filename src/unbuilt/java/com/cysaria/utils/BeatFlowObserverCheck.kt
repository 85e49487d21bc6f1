package com.cysaria.utils

private class BeatFlowObserverCheck(private val beatFlow: BeatFlow<*>) : (Long) -> Boolean {

    /**
     * Skips work when nobody observes the subject or the predicate rejects this interval.
     */
    override fun invoke(interval: Long): Boolean = with(beatFlow) { subject.hasObservers() && predicate(interval) }
}
