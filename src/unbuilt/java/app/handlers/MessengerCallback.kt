/*
 * Routes Handler messages to one of four behaviours chosen by `kind`. Kind 0 cancels a bar record
 * that is still current or next, kind 1 relays frame loader messages, and kind 2 marks a watchdog
 * as timed out. Any other kind treats the message as an IPC response: it claims the pending
 * request under the connection's lock, then completes or fails it outside that lock.
 */
package app.handlers

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import com.google.android.gms.cloudmessaging.zzt
import gifframes.DelayedFrameTarget
import gifframes.FrameLoader
import ipc.MessengerConnection
import notices.TransientBarManager
import watchdog.WatchdogState
import watchdog.WatchdogTimer

class MessengerCallback(
    val kind: Int,
    val target: Any?,
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean =
        when (kind) {
            // Returning false lets the Handler's own handleMessage run as well.
            0 -> handleScheduleRequest(msg)
            1 -> handleMessengerMessage(msg)
            2 -> {
                val owner = target as WatchdogTimer
                // The state becomes TIMED_OUT before idlePredicate runs; the result of the invoke
                // is ignored and the message always counts as handled.
                owner.state.set(WatchdogState.TIMED_OUT)
                owner.idlePredicate.invoke()
                true
            }
            else -> {
                val requestId = msg.arg1
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: $requestId")
                }
                val delegate = target as MessengerConnection
                // Lookup and removal share one lock, so each request id is claimed once. An
                // unknown id logs a warning and returns true from handleMessage directly.
                val safeRequest = synchronized(delegate) {
                    val pending = delegate.pendingRequests[requestId]
                    if (pending == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: $requestId")
                        return true
                    }
                    delegate.pendingRequests.remove(requestId)
                    delegate.onRequestFinished()
                    pending
                }
                val data = msg.data
                // The unsupported flag is checked first. A nonzero requestType completes with the
                // "data" bundle, or Bundle.EMPTY if there is none; type 0 needs "ack" to be true,
                // or it fails.
                if (data.getBoolean("unsupported", false)) {
                    safeRequest.fail(zzt("Not supported by GmsCore", null))
                } else if (safeRequest.requestType != 0) {
                    safeRequest.complete(data.getBundle("data") ?: Bundle.EMPTY)
                } else if (data.getBoolean("ack", false)) {
                    safeRequest.complete(null)
                } else {
                    safeRequest.fail(zzt("Invalid response to one way request", null))
                }
                true
            }
        }

    private fun handleScheduleRequest(msg: Message): Boolean {
        if (msg.what != 0) return false
        val delegate = target as TransientBarManager
        val request = msg.obj as BarRecord
        synchronized(delegate.lock) {
            // Records are matched by identity; if the record is neither current nor next, nothing
            // is cancelled but true is still returned.
            if (delegate.currentRecord === request || delegate.nextRecord === request) {
                delegate.cancelRecordLocked(request, 2)
            }
            return true
        }
    }

    private fun handleMessengerMessage(message: Message): Boolean {
        val owner = target as FrameLoader
        return when (message.what) {
            1 -> {
                owner.onFrameReady(message.obj as DelayedFrameTarget)
                true
            }
            // Clearing returns false, so the Handler's own handleMessage also sees this message.
            2 -> {
                val item = message.obj as DelayedFrameTarget
                owner.requestManager.clear(item)
                false
            }
            else -> false
        }
    }
}
