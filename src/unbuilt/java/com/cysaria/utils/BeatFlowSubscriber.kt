package com.cysaria.utils

private class BeatFlowSubscriber<T>(private val onNext: (BeatResult<T>) -> Unit) : (Any?) -> Unit {

    /**
     * Unchecked cast; a value of another type fails later when onNext reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) = onNext(receiver as BeatResult<T>)
}
