/*
 * Runs one of two calls chosen by kind. Kind 0 casts target to i0_2 and payload to k0_2 and then
 * calls a. Any other kind passes target and the string form of the UUID payload to c_2.a, and a
 * wrong type throws ClassCastException.
 */
package app.task

import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.k0_2
import androidx.work.impl.n_2
import androidx.work.impl.utils.c_2

import java.util.UUID

/**
 * Runs one of two actions, selected by [kind], on [target] with [payload].
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val e = payload as k0_2
                ((target as i0_2)).a(e)
            }
            else -> {
                val id = (payload as UUID).toString()
                c_2.a((target as n_2), id)
            }
        }
    }
}
