package com.cysaria.v3.ui.post.body

import android.view.View
import android.widget.LinearLayout
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.impl.utils.executor.b_2
import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Runs one of three actions chosen by type: 0 shows a layout, 1 hides a layout, anything else
 * updates a camera control's active state.
 */
class PostBodyTask : Runnable {

    private val type: Int
    private val visible: Boolean
    private val callback: Any

    /**
     * Only types 0 and 1 are meaningful with a layout callback; other values would cast it to the
     * camera control.
     */
    constructor(visible: Boolean, callback: LinearLayout, t: Int) {
        this.type = t
        this.visible = visible
        this.callback = callback
    }

    constructor(callback: B.c_2, visible: Boolean) {
        this.type = 2
        this.visible = visible
        this.callback = callback
    }

    override fun run() {
        when {
            type == 0 -> {
                // Type 0 only ever shows the layout; a false flag does nothing.
                if (visible) {
                    (callback as LinearLayout).setVisibility(View.VISIBLE)
                }
            }
            type == 1 -> {
                // Type 1 only ever hides the layout; a true flag does nothing.
                if (!visible) {
                    (callback as LinearLayout).setVisibility(View.GONE)
                }
            }
            else -> {
                // Applies a changed active state to the camera control.
                val control = callback as B.c_2
                // Repeating the same state is ignored, so the work below runs once per change.
                if (control.b != visible) {
                    control.b = visible
                    if (visible) {
                        if (control.c) {
                            val cameraControl = control.d as v.g_2
                            G.j_2.d(CallbackToFutureAdapter.getFuture(s2.f_2(4, cameraControl)))
                                .j(A4.g_2(1, control), control.e as b_2)
                            // Cleared so the pending work is not submitted again on the next
                            // activation.
                            control.c = false
                        }
                    } else {
                        // On deactivation any waiting completer fails with a cancellation and is
                        // dropped, so it is completed at most once.
                        val exception = OperationCanceledException("The camera control has became inactive.")
                        val completer = control.h as CallbackToFutureAdapter.Completer<*>?
                        if (completer != null) {
                            completer.setException(exception)
                            control.h = null
                        }
                    }
                }
            }
        }
    }
}
