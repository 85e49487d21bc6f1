package com.cysaria.utils

import logging.ErrorLogging

private class BeatFlowConsumerFinished(private val beatFlow: BeatFlow<*>) : (Any?) -> Unit {

    /**
     * Logs per emitted item; the item itself is ignored.
     */
    override fun invoke(it: Any?) =
        ErrorLogging.log("consumer finished for `${beatFlow.name}`. ${Thread.currentThread().name}")
}
