package com.cysaria.utils

import logging.ErrorLogging

private class BeatFlowIntervalLogger(private val beatFlow: BeatFlow<*>) : (Long) -> Unit {

    /**
     * Logs each beat interval with the thread it ran on.
     */
    override fun invoke(interval: Long) = ErrorLogging.log(
        "Interval `${beatFlow.name}`: $interval. ${Thread.currentThread().name}"
    )
}
