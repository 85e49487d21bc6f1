/*
 * Fans every log call out to the planted writers. The public entry points differ only in priority
 * and in whether they carry a message, arguments or a throwable. Each one funnels into write,
 * which builds the text once and offers it to the writers in planting order.
 */
package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one logger. Every line goes to each planted [LogWriter] that accepts its priority.
 * A message with arguments is formatted with [String.format].
 */
object AppLogger {

    /**
     * Copy-on-write lets plant run on one thread while write iterates on another without a
     * ConcurrentModificationException.
     */
    private val writers = CopyOnWriteArrayList<LogWriter>()

    /**
     * There is no duplicate check, so a writer planted twice gets every line twice.
     */
    @JvmStatic
    fun plant(writer: LogWriter) {
        writers.add(writer)
    }

    /**
     * log, i and info all write at INFO, just as d and debug both write at DEBUG.
     */
    @JvmStatic
    fun log(message: String, vararg args: Any?) = write(Log.INFO, message, args, null)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = write(Log.DEBUG, message, args, null)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = write(Log.DEBUG, message, args, null)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = write(Log.INFO, message, args, null)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = write(Log.INFO, message, args, null)

    @JvmStatic
    fun w(throwable: Throwable) = write(Log.WARN, null, emptyArray(), throwable)

    @JvmStatic
    fun w(message: String, vararg args: Any?) = write(Log.WARN, message, args, null)

    @JvmStatic
    fun e(throwable: Throwable) = write(Log.ERROR, null, emptyArray(), throwable)

    @JvmStatic
    fun e(message: String, vararg args: Any?) = write(Log.ERROR, message, args, null)

    @JvmStatic
    @JvmOverloads
    fun error(throwable: Throwable, message: String? = null, vararg args: Any?) =
        write(Log.ERROR, message, args, throwable)

    @JvmStatic
    @JvmOverloads
    fun logError(throwable: Throwable, message: String? = null) = write(Log.ERROR, message, emptyArray(), throwable)

    @JvmStatic
    fun logErrorWithMessage(throwable: Throwable, message: String) = write(Log.ERROR, message, emptyArray(), throwable)

    @JvmStatic
    fun logException(throwable: Throwable) = write(Log.ERROR, null, emptyArray(), throwable)

    /** Records that an operation failed where no exception is at hand. */
    @JvmStatic
    fun logFailure() = write(Log.ERROR, "Failure", emptyArray(), null)

    /**
     * With no message, the text is the throwable's stack trace, or empty when there is none. A
     * message without arguments is used as it stands, so a '%' in it is not read as a format. With
     * arguments, String.format applies: ("%d saved", 3) gives "3 saved", and a mismatched pattern
     * throws before any writer sees the line.
     */
    private fun write(priority: Int, message: String?, args: Array<out Any?>, throwable: Throwable?) {
        val text = when {
            message == null -> throwable?.let { Log.getStackTraceString(it) } ?: ""
            args.isEmpty() -> message
            else -> String.format(message, *args)
        }
        for (writer in writers) {
            if (writer.isLoggable(priority)) {
                writer.log(priority, text, throwable)
            }
        }
    }
}
