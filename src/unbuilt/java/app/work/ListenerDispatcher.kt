/*
 * Routes each callback to one of three behaviours fixed by kind at construction: forwarding to a
 * wrapped listener, handing a result to an e_2 target, or draining every listener queued under a
 * string key in WorkCallbacks.
 */
package app.work

import androidx.work.impl.model.e_2
import function.Listener
import request.ResultValue
import request.WorkCallbacks

class ListenerDispatcher : Listener {
    val kind: Int
    var target: Any? = null

    constructor() {
        kind = 0
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun accept(argument: Any?) {
        when (kind) {
            // Kind 0 fails with NullPointerException when no listener was set.
            0 -> (target as Listener? ?: throw NullPointerException("Listener is not set."))
            .accept(argument)

            // A null argument is replaced with ResultValue(-3) before it reaches r.
            1 -> (target as e_2).r(argument as ResultValue?
            ?: ResultValue(-3))

            else -> {
                val value = argument as ResultValue?
                val callbacks: ArrayList<Listener>
                // The list is removed under the lock, so each queued batch runs once; callbacks
                // run after the lock is released, and a missing key returns early.
                synchronized(WorkCallbacks.lock) {
                    val pending = WorkCallbacks.pending
                    @Suppress("UNCHECKED_CAST")
                    callbacks = pending.get(target as String?) as ArrayList<Listener>?
                        ?: return
                    pending.remove(target as String?)
                }
                var index = 0
                val size = callbacks.size
                while (index < size) {
                    callbacks[index].accept(value)
                    index++
                }
            }
        }
    }
}
