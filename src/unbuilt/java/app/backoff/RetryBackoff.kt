/*
 * Holds a BackoffSource with fixed settings (1000 ms initial delay, multiplier 1, unbounded
 * maximums), a main-looper Handler bound to this instance, and an atomic state that starts at
 * INITIAL.
 */
package app.backoff

import action.BackoffSource
import android.os.Handler
import android.os.Looper
import app.handlers.MessengerCallback
import java.util.concurrent.atomic.AtomicReference

class RetryBackoff(
    val source: BackoffSource
) {
    val initialDelayMs: Long = 1000
    val maxDelayMs = Long.MAX_VALUE
    val backoffMultiplier: Long = 1
    val maxTotalDelayMs: Long = Long.MAX_VALUE
    val handler = Handler(Looper.getMainLooper(), MessengerCallback(2, this))
    val state = AtomicReference(BackoffState.INITIAL)


}
