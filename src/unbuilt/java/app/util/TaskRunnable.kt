/*
 * Performs one of many unrelated deferred actions, chosen by kind, on the two untyped values first
 * and second, so a caller can post the work as a plain Runnable. Each branch casts first and
 * second to the types its kind expects and calls into them, and the only state is the three
 * immutable constructor values. Kinds outside 0 to 27 run the final else branch. Kinds 4 and 5
 * route exceptions to a task completer instead of throwing, while kind 27 and the surface check
 * let exceptions propagate.
 */
package app.util

import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnknownException
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

// Runs the action selected by kind on first and second.
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 both pass first to the listener in second and differ only in the type
            // first is cast to.
            0 -> {
                val reader = first as Q1.v_2
                (second as androidx.camera.core.impl.K_2).c(reader)
            }
            1 -> {
                val reader = first as C.I_2
                (second as androidx.camera.core.impl.K_2).c(reader)
            }
            2 -> (first as C.L_2).a(second as C.a0_2)
            3 -> (first as K5.k_2).a(second as Intent)
            // Kinds 4 and 5 complete taskCompleter with the computed value, and any Exception goes
            // to taskCompleter.a.o instead, so the runnable does not throw for it.
            4 -> {
                val taskCompleter = second as c4.g_2
                FirebaseMessaging.k
                val firebaseMessaging = first as FirebaseMessaging
                try {
                    taskCompleter.a(firebaseMessaging.a())
                } catch (error: Exception) {
                    taskCompleter.a.o(error)
                }
            }

            5 -> {
                val taskCompleter = second as c4.g_2
                val tokenRequest = first as K5.q_2
                try {
                    taskCompleter.a(tokenRequest.a())
                } catch (error: Exception) {
                    taskCompleter.a.o(error)
                }
            }

            // Creates a surface for output on the processor's executor, hands it to processor.a
            // and records it in processor.h keyed by output. Kind 10 repeats this for the other
            // processor type, passing 2 instead of 1 to H.d_2.
            6 -> {
                val processor = first as L.c_2
                val executor = processor.c
                val output = second as L.l_2
                val surface = output.e(executor, H.d_2(1, processor, output))
                processor.a.g(surface)
                processor.h.put(output, surface)
            }

            // Counts the new request in processor.i, then backs the request with a SurfaceTexture
            // on texture name m sized to the request's resolution.
            7 -> {
                val processor = first as L.c_2
                processor.i++
                val sharedResources = processor.a
                N.h_2.d(sharedResources.a, true)
                N.h_2.c(sharedResources.c)
                val textureId = sharedResources.m
                val surfaceTexture = SurfaceTexture(textureId)
                val request = second as C.a0_2
                val size = request.b
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                val listener = B.e_2(8, processor, request)
                val executor = processor.c
                request.b(executor, listener)
                request.a(
                    surface,
                    executor,
                    L.b_2(processor, request, surfaceTexture, surface)
                )
                // Frame callbacks go to processor and run on processor.d, which is passed as the
                // Handler argument.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.d)
            }

            8 -> {
                // The consumer is read from the reference when this runs, so whichever consumer is
                // set at that moment receives C.i(output).
                val output = first as L.l_2
                ((second as AtomicReference<*>).get() as s0.a_2).accept(C.i(output))
            }

            // Works like kind 7, except that request.e picks texture n or o and decides whether
            // the texture is kept in processor.i or processor.j.
            9 -> {
                val processor = first as M.e_2
                processor.e++
                val request = second as C.a0_2
                val sharedResources2 = processor.a
                N.h_2.d(sharedResources2.a, true)
                N.h_2.c(sharedResources2.c)
                val secondary = request.e
                val textureId = if (secondary) {
                    sharedResources2.n
                } else {
                    sharedResources2.o
                }
                val surfaceTexture2 = SurfaceTexture(textureId)
                val size2 = request.b
                surfaceTexture2.setDefaultBufferSize(size2.width, size2.height)
                val surface2 = Surface(surfaceTexture2)
                val callback = M.d_2(processor, surfaceTexture2, surface2)
                request.a(surface2, processor.c, callback)
                // Only the texture stored in processor.j gets a frame listener; when request.e is
                // true, the texture goes to processor.i without one.
                if (secondary) {
                    processor.i = surfaceTexture2
                } else {
                    processor.j = surfaceTexture2
                    surfaceTexture2.setOnFrameAvailableListener(processor, processor.d)
                }
            }

            10 -> {
                val processor = first as M.e_2
                val executor2 = processor.c
                val output = second as L.l_2
                val surface = output.e(executor2, H.d_2(2, processor, output))
                processor.a.g(surface)
                processor.h.put(output, surface)
            }

            11 -> (first as androidx.camera.view.c_2).a_5.l.a(second as C.a0_2)
            12 -> {
                val textureView = first as Q.m_2
                val currentRequest = textureView.h
                // The identity check clears h and g only if this request is still the current one,
                // so a late run for an older request leaves a newer one in place, while l is
                // released either way.
                if (currentRequest != null && currentRequest === second as C.a0_2) {
                    textureView.h = null
                    textureView.g = null
                }
                val contextReference = textureView.l
                if (contextReference != null) {
                    contextReference.b()
                    textureView.l = null
                }
            }

            13 -> {
                val owner = second as androidx.activity.B_2
                val j = androidx.activity.j_2.X
                val activity = first as androidx.activity.j_2
                activity.a.a(
                    androidx.activity.e_2(
                        owner,
                        activity
                    )
                )
            }

            14 -> this.checkSurfaceTermination()
            15 -> ((first as androidx.work.impl.model.c_2).a as androidx.lifecycle.E_2).i(second as androidx.camera.core.impl.N_2)
            16 -> {
                val pair = first as androidx.camera.core.impl.N_2
                // The value is forwarded only while the flag in pair.a is true, and otherwise the
                // change is dropped.
                if (pair.a.get()) {
                    val state = second as androidx.camera.core.impl.O_2
                    val value = state.a
                    pair.b.k0(value)
                }
            }

            17 -> {
                // The element is read when the runnable runs, not when it was created, so later
                // writes to the ref are seen.
                val objectRef = second as Ref.ObjectRef<*>
                (first as androidx.credentials.d_2).a(objectRef.element)
            }

            18 -> {
                // Only the message carries over, the original exception is not attached as a
                // cause, and a null message stays null.
                val message = (second as Exception).message
                (first as androidx.credentials.d_2).a(ClearCredentialUnknownException(message))
            }

            19 -> {
                // Kinds 19 to 21 and 23 to 26 fetch the handler from the controller at run time,
                // then pass it a result through b or an error or ObjectRef element through a.
                val credentialResultHandler = (first as androidx.credentials.playservices.controllers.BeginSignIn.b_2).f() as androidx.credentials.d_2
                credentialResultHandler.b(second as androidx.credentials.m_2)
            }

            20 -> {
                val credentialCallbackResultHandler = (first as androidx.credentials.playservices.controllers.BeginSignIn.b_2).f()
                (credentialCallbackResultHandler as androidx.credentials.d_2).a((second as Ref.ObjectRef<*>).element)
            }

            21 -> {
                val credentialResultHandler2 = (first as androidx.credentials.playservices.controllers.BeginSignIn.b_2).f() as androidx.credentials.d_2
                credentialResultHandler2.a(second as GetCredentialUnknownException)
            }

            22 -> (first as androidx.credentials.d_2).a(second)
            23 -> {
                val credentialResultHandler = (first as androidx.credentials.playservices.controllers.GetSignInIntent.c_2).g() as androidx.credentials.d_2
                credentialResultHandler.b(second as androidx.credentials.m_2)
            }

            24 -> {
                val credentialCallbackResultHandler2 = (first as androidx.credentials.playservices.controllers.GetSignInIntent.c_2).g()
                (credentialCallbackResultHandler2 as androidx.credentials.d_2).a((second as Ref.ObjectRef<*>).element)
            }

            25 -> {
                val credentialResultHandler2 = (first as androidx.credentials.playservices.controllers.GetSignInIntent.c_2).g() as androidx.credentials.d_2
                credentialResultHandler2.a(second as GetCredentialUnknownException)
            }

            26 -> {
                val credentialResultHandler2 = (first as androidx.credentials.playservices.controllers.GetSignInIntent.c_2).g() as androidx.credentials.d_2
                credentialResultHandler2.a(second as Exception)
            }

            27 -> {
                val runnable = first as Runnable
                val roomTransaction = second as androidx.room.B_2
                // The return inside try still runs finally, so roomTransaction.d() follows
                // runnable.run() whether it returns or throws.
                try {
                    runnable.run()
                    return
                } finally {
                    roomTransaction.d()
                }
            }

            else -> {
                val processor = first as androidx.work.impl.d_2
                val spec = second as androidx.work.impl.model.j_2
                // Holding processor.k while iterating keeps processor.j from changing mid-loop for
                // any code that locks the same object, and every listener receives spec with
                // false.
                synchronized(processor.k) {
                    for (listener in processor.j) {
                        (listener as androidx.work.impl.a_2).d(spec, false)
                    }
                }
            }
        }
    }

    /**
     * If surface.e.get() returns normally, the counter n is decremented and passed with m's value
     * to surface.e, and the method returns.
     */
    private fun checkSurfaceTermination() {
        val surface = first as androidx.camera.core.impl.D_2
        val stackTrace = second as String
        try {
            surface.e.get()
            surface.e(
                androidx.camera.core.impl.D_2.n.decrementAndGet(),
                "Surface terminated",
                androidx.camera.core.impl.D_2.m.get()
            )
            return
        } catch (e: Exception) {
            com.bumptech.glide.d_2.f("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace")
            // closed and the use count are read under surface.a_5's lock, which is released as the
            // IllegalArgumentException, with the original as its cause, leaves the block.
            synchronized(surface.a_5) {
                val closed = surface.c
                val useCount = surface.b
                throw IllegalArgumentException(
                    String.format(
                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        surface,
                        closed,
                        useCount
                    ), e
                )
            }
        }
    }
}
