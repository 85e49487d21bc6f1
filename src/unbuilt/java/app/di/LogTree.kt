package app.di

import android.util.Log
import com.cysaria.v3.mvp.core.DispatchRunnable
import crashcore.LogWriteTask
import crashlog.CrashLogConfig
import java.util.Date
import logging.LogWriter

class LogTree(val config: CrashLogConfig) : LogWriter() {

    /**
     * Only INFO, WARN and ERROR pass; VERBOSE and DEBUG lines are never written.
     */
    override fun isLoggable(priority: Int): Boolean =
        priority == Log.INFO || priority == Log.WARN || priority == Log.ERROR

    override fun log(priority: Int, message: String, throwable: Throwable?) {
        val date = config.dateFormat.format(Date())
        val level = when (priority) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            Log.ASSERT -> "ASSERT"
            else -> ""
        }
        // Unknown priorities get an empty level, so the line starts with a space before the date.
        val line = "$level $date: $message"

        // Queue the line on the reporter's worker, stamped with the time since it started
        val reporter = config.reporter
        val core = reporter.core
        // Elapsed is measured from the reporter core's start time in milliseconds, e.g. start 1000
        // and now 4500 gives 3500.
        val elapsed = System.currentTimeMillis() - core.startTime
        core.workers.common.submit(LogWriteTask(core, elapsed, line, 0))

        // A throwable is dispatched as a separate task after the text line is queued on the same
        // worker.
        throwable?.let {
            val exceptionCore = reporter.core
            exceptionCore.workers.common.submit(DispatchRunnable(exceptionCore, it))
        }
    }
}
