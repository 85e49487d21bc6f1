package logging

/**
 * A destination for the lines of [AppLogger], planted with [AppLogger.plant]. Only the lines for
 * which [isLoggable] is true reach [log].
 */
abstract class LogWriter {

    /**
     * Every priority passes unless a subclass overrides this; lines it rejects never reach log.
     */
    open fun isLoggable(priority: Int): Boolean = true

    abstract fun log(priority: Int, message: String, throwable: Throwable?)
}
