package com.cysaria.utils

private class BeatFlowEmitter(private val beatFlow: BeatFlow<*>) : (Any?) -> Unit {

    /**
     * Wraps each value as a BeatState with true before publishing to observers.
     */
    override fun invoke(value: Any?) = beatFlow.subject.onNext(BeatState(true, value))
}
