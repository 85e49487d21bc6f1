/*
 * Writes log lines to a crash reporting service. isLoggable admits only info, warn and error, and
 * log prefixes each message with a level name and the current date formatted by the service's
 * dateFormat.
 */
package app.di

import android.util.Log
import com.cysaria.android.integration.CrashReportingService
import java.util.Date
import logging.LogWriter

class LogTree(val config: CrashReportingService) : LogWriter() {

    override fun isLoggable(priority: Int): Boolean =
        priority == Log.INFO || priority == Log.WARN || priority == Log.ERROR

    override fun log(priority: Int, message: String, throwable: Throwable?) {
        val date = config.dateFormat.format(Date())
        // A priority outside the six android.util.Log constants maps to an empty level, so the
        // line starts with a space. For example, an ERROR message "x" gives "ERROR <date>: x".
        val level = when (priority) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            Log.ASSERT -> "ASSERT"
            else -> ""
        }
        val line = "$level $date: $message"

        // The line goes to the crash reporter's log; a throwable is recorded after it as a
        // non-fatal exception.
        config.log(line)
        throwable?.let {
            config.recordException(it)
        }
    }
}
