/*
 * Hands the receiver, wrapped in a DispatchRunnable with 21, to the executor held by its tracer's
 * workExecutor.
 */
package ru.ok.tracer.lite.performance.metrics

import dispatch.DispatchRunnable
import java.util.concurrent.Executor

internal class WorkAction(
    private val receiver: TracerPerformanceMetricsLite
) : () -> Unit {

    override fun invoke() {
        (receiver.tracer.workExecutor.b as Executor).execute(DispatchRunnable(21, receiver))
    }
}
