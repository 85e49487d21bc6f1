/*
 * Runs one of many small jobs chosen by taskId against an untyped target, casting target to
 * whatever type that branch expects, so a mismatched pair fails with ClassCastException when run.
 * The jobs include stepping a side sheet's settle animation, completing or cancelling futures,
 * closing surfaces and outputs, saving a string queue to preferences, loading emoji font metadata
 * and uploading drained performance samples as JSON. Any taskId outside 0 to 28, negative values
 * included, falls to the else branch, which reports a credential selector launch failure. Branches
 * share no state; each touches only its own target.
 */
package dispatch

import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import androidx.activity.j_2
import androidx.camera.core.impl.D_2
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.controllers.BeginSignIn.b_2
import androidx.fragment.app.K_2
import androidx.work.impl.model.i
import androidx.work.impl.model.m_2
import capture.CompletionHolder
import clock.ClockOffsets
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.T1_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import config.SourceBundle
import core.PayloadHolder
import core.ScheduledStep
import delayed.DelayedAction
import device.DeviceIds
import emoji.FontMetadataLoader
import endicon.ClearTextIconDelegate
import endicon.DropdownIconDelegate
import fonts.FontFiles
import hostapp.HostAppConfig
import http.HttpClient
import http.RequestBodies
import logging.ResponseLog
import messaging.DataHolder
import messaging.PendingSync
import messaging.ServiceRequest
import metrics.MetricSample
import output.OutputState
import provider.StringSource
import session.SessionManager
import surface.SurfaceRequestState
import surface.SurfaceResource
import tokens.HostTokens
import typeface.TypefaceSupport
import values.LazyValue
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.ScheduledFuture
import org.json.JSONArray
import org.json.JSONObject

/**
 * taskId picks the branch in run and target must be the object that branch casts to; for example
 * taskId 11 needs a DataHolder whose data is an ArrayDeque of Strings and whose source is
 * SharedPreferences.
 */
class DispatchRunnable(val taskId: Int, val target: Any?) : Runnable {

    // Writes the queued items into the preferences as one separator-terminated string
    private fun persistQueue() {
        val holder = this.target as DataHolder
        val queue = holder.data as ArrayDeque<*>
        // Holding the queue's monitor means any other code that also locks on it cannot change the
        // queue mid-loop, so one consistent snapshot is saved.
        synchronized(queue) {
            val editor = (holder.source as SharedPreferences).edit()
            val key = holder.key as String
            val builder = StringBuilder()
            // Every item is followed by the separator, so items "a" and "b" with separator ";"
            // save as "a;b;"; a queue with no items writes a string with no items.
            for (item in queue) {
                builder.append(item as String)
                builder.append(holder.separator as String)
            }
            // commit writes synchronously and blocks this thread until the write ends; its boolean
            // result is ignored.
            editor.putString(key, builder.toString()).commit()
        }
    }

    override fun run() {
        when (this.taskId) {
            0 -> {
                val tracker = this.target as SheetSettleTracker
                // Reset at the start, so the tracker no longer counts this step as posted,
                // whichever branch follows.
                tracker.isPosted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper reports that settling is still moving, continueSettling is
                // called again with the same targetState; otherwise, and only when behavior.h
                // equals 2, targetState is passed to behavior.x.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettling(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.targetState)
                }
            }
            1 -> {
                val holder = this.target as CompletionHolder
                val completer = holder.completer as androidx.concurrent.futures.h_2<Any?>?
                if (completer != null) {
                    completer.b(null)
                    holder.completer = null
                }
            }
            2 -> {
                val f = this.target as androidx.camera.core.c_2
                f.n()
            }
            3 -> {
                val f = this.target as ClearTextIconDelegate
                f.animateIcon(true)
            }
            4 -> {
                val delegate = this.target as DropdownIconDelegate
                // The end icon's checked state and the dirty flag both mirror whether the popup is
                // showing now; a closed popup sets both to false.
                val matches = delegate.autoCompleteTextView.isPopupShowing
                delegate.setEndIconChecked(matches)
                delegate.dropdownPopupDirty = matches
            }
            5 -> {
                val layout = this.target as TextInputLayout
                layout.d.requestLayout()
            }
            6 -> {
                // Nothing to run; the cast only asserts that the payload is present
                (this.target as PayloadHolder).payload as androidx.work.impl.model.e_2
            }
            7 -> {
                val f = this.target as DelayedAction
                f.execute()
            }
            8 -> {
                val loader = this.target as FontMetadataLoader
                // If callback is already null, the branch returns before any font work is done.
                synchronized(loader.lock) {
                    if (loader.callback == null) return
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Any non-zero result code, 2 included, throws here and is routed by the catch
                    // below to the callback.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Trace sections nest, so each beginSection is closed in a finally to keep
                    // them balanced even when typeface or metadata creation throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val instance = try {
                        Trace.beginSection(T1_2.x("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceSupport.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                        } finally {
                            Trace.endSection()
                        }
                        // The font file is memory-mapped; a null buffer or a null typeface from
                        // the step above both fail with the same "Unable to open file." error.
                        val buffer = FontFiles.mmap(loader.context, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            val create = D1_2.l(buffer)
                            i(typeface, create)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // Reading the callback again under the lock uses its current value; if it
                    // became null during loading, the ?. call delivers nothing.
                    synchronized(loader.lock) {
                        loader.callback?.s(instance)
                    }
                    // cleanUp runs on the success path and again in the catch, each time after the
                    // callback has been notified.
                    loader.cleanUp()
                } catch (t: Throwable) {
                    // Catching Throwable sends every failure, including the RuntimeExceptions
                    // thrown above, to the callback's r instead of letting it escape run.
                    synchronized(loader.lock) {
                        loader.callback?.r(t)
                    }
                    loader.cleanUp()
                }
            }
            9 -> {
                val future = this.target as ScheduledFuture<*>
                // Passing true allows the thread running the task to be interrupted.
                future.cancel(true)
            }
            10 -> {
                val completer = this.target as androidx.concurrent.futures.h_2<Any?>
                completer.b(null)
            }
            11 -> {
                persistQueue()
            }
            12 -> {
                val request = this.target as ServiceRequest
                val z = request.intent
                // After the warning, completion is finished with null so anything waiting on it is
                // released although the intent was not fully processed.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + z.action + " finishing.")
                request.completion.complete(null)
            }
            13 -> {
                val resource = this.target as SurfaceResource
                resource.close()
            }
            14 -> {
                val state = this.target as SurfaceRequestState
                state.closed = true
                state.release()
            }
            15 -> {
                val step = this.target as ScheduledStep
                step.perform()
            }
            16 -> {
                val qVar = this.target as D_2
                qVar.b()
            }
            17 -> {
                val bundle = this.target as SourceBundle
                val outputs = bundle.payload as SurfaceProcessorNode.Out?
                if (outputs != null) {
                    for (edge in outputs.values) {
                        edge.close()
                    }
                }
            }
            18 -> {
                val f = this.target as OutputState
                f.closed = true
                f.release()
            }
            19 -> {
                val holder = this.target as DataHolder
                val outputs = holder.data as DualSurfaceProcessorNode.Out?
                if (outputs != null) {
                    for (edge in outputs.values) {
                        edge.close()
                    }
                }
            }
            20 -> {
                val pendingSync = this.target as PendingSync
                pendingSync.sync()
            }
            21 -> {
                val collector = this.target as ru.ok.tracer.lite.performance.metrics.a_2
                // Polls d until it returns null, so the batch holds every sample taken before that
                // point, in queue order; an empty queue still leads to an upload with an empty
                // samples array.
                val build = buildList {
                    while (true) {
                        val poll = collector.d.poll() as MetricSample? ?: break
                        add(poll)
                    }
                }

                val uploadContext = collector.c
                val tracer = uploadContext.tracer as ru.ok.tracer.lite.c_2
                val configuration = tracer.a

                // The token comes from the configured string source, falling back to the host app
                // config's appToken; if both are null, or a lookup throws, the error is logged and
                // the samples already drained above are dropped without upload.
                val crashToken: String = try {
                    (configuration.tokenSource as StringSource).value
                        ?: ((tracer.c as LazyValue).value as HostAppConfig?)?.appToken()
                        ?: throw IllegalStateException("No lib token")
                } catch (e: Exception) {
                    Log.e("Tracer", "No lib token")
                    return
                }
                val hostContext = tracer.b
                // May be null, in which case the crashHostAppToken parameter is left off the URL.
                val hostAppToken = HostTokens.read(hostContext)

                val json = JSONObject().apply {
                    put("versionName", uploadContext.versionName as String)
                    put("versionCode", uploadContext.versionCode)
                    put("packageName", uploadContext.packageName as String)
                    put("buildUuid", com.bumptech.glide.d_2.l(hostContext))
                    put("sessionUuid", SessionManager.sessionId)
                    put("libraryInfo", ((tracer.d as LazyValue).value as ru.ok.tracer.lite.a_2).let { info ->
                        JSONObject().apply {
                            put("packageName", "com.vk.id.tracking.tracer")
                            put("versionName", info.a)
                            put("buildUuid", info.b)
                        }
                    })
                    put("deviceId", DeviceIds.deviceId(hostContext))
                    put("device", Build.MODEL)
                    put("vendor", Build.MANUFACTURER)
                    put("osVersion", Build.VERSION.SDK_INT.toString())
                    // Converts the monotonic clock to wall time by adding the stored
                    // wall-minus-elapsed offset; elapsed now 7000, wallTimeNanos 1000000 and
                    // elapsedNanos 2000 give 1005000.
                    put(
                        "clientTimeUnixNano",
                        SystemClock.elapsedRealtimeNanos() + ClockOffsets.wallTimeNanos - ClockOffsets.elapsedNanos
                    )
                    put("samples", JSONArray().apply {
                        build.forEach { sample ->
                            put(JSONObject().apply {
                                put("timeUnixNano", sample.timeUnixNano)
                                put("name", sample.name)
                                put("value", sample.value)
                                put("unit", sample.unit)
                                // An empty attribute map becomes null, and org.json's put with a
                                // null value removes the key, so samples without attributes carry
                                // no attributes field.
                                put("attributes", (sample.attributes as Map<String, Any>).takeIf { it.isNotEmpty() }?.let {
                                    it.entries.fold(JSONObject()) { acc, (key, value) ->
                                        acc.apply {
                                            // Strings, booleans and numeric types are stored as
                                            // themselves; any other value, such as a list, is
                                            // stored as its toString text.
                                            when (value) {
                                                is String -> put(key, value)
                                                is Boolean -> put(key, value)
                                                is Long -> put(key, value)
                                                is Double -> put(key, value)
                                                is Byte -> put(key, value)
                                                is Short -> put(key, value)
                                                is Int -> put(key, value)
                                                is Float -> put(key, value)
                                                else -> put(key, value.toString())
                                            }
                                        }
                                    }
                                })
                            })
                        }
                    })
                }

                // appendEncodedPath adds the path with its slashes as given, while
                // appendQueryParameter encodes the token values.
                val uri = Uri.parse((configuration.urlSource as StringSource).value)
                    .buildUpon()
                    .appendEncodedPath("api/perf/upload")
                    .appendQueryParameter("crashToken", crashToken)
                    .also { builder ->
                        if (hostAppToken != null) {
                            builder.appendQueryParameter("crashHostAppToken", hostAppToken)
                        }
                    }
                    .toString()

                val httpRequest = m_2(
                    uri,
                    RequestBodies.create("application/json; charset=utf-8", json.toString())
                )

                // use closes the response whether the block returns or throws.
                try {
                    val uploader = uploadContext.uploader as ru.ok.tracer.lite.upload.a_2
                    (uploader.b.value as HttpClient).execute(httpRequest).use { response ->
                        val code = response.code
                        val message = response.message
                        val body = response.body
                        val responseBody = String(body.bytes, Charsets.UTF_8)
                        (uploadContext.responseLog as ResponseLog).onResponse(body.contentType, responseBody)
                        // The body is logged before the status check, so error responses are
                        // logged too; any code other than 200, even another 2xx, becomes an
                        // IOException.
                        if (code != 200) {
                            throw IOException("HTTP $code $message")
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught; other exceptions from building or sending the
                    // request propagate out of run.
                    Log.e("ru.ok.tracer", "Tracer crash report failed", e)
                }
            }
            22 -> {
                val fragmentActivity = this.target as K_2
                fragmentActivity.invalidateOptionsMenu()
            }
            23 -> {
                val holder = this.target as androidx.activity.h_2
                val pending = holder.b
                // The pending runnable runs once, then the field is cleared so a repeated run does
                // nothing.
                if (pending != null) {
                    pending.run()
                    holder.b = null
                }
            }
            24 -> {
                val handlerChecker = this.target as j_2
                try {
                    j_2.C(handlerChecker)
                } catch (ex: IllegalStateException) {
                    // Only these two exact messages are swallowed; any other IllegalStateException
                    // or NullPointerException, including one with a null message, is rethrown.
                    if (ex.message != "Can not perform this action after onSaveInstanceState") {
                        throw ex
                    }
                } catch (ex2: NullPointerException) {
                    if (ex2.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw ex2
                    }
                }
            }
            25 -> {
                androidx.activity.k_2.b(this.target as androidx.activity.k_2)
            }
            26 -> {
                val executor = this.target as androidx.camera.camera2.internal.e_2
                executor.a()
            }
            27 -> {
                val executor = this.target as androidx.camera.camera2.internal.f_2
                executor.a()
            }
            28 -> {
                val future = this.target as androidx.concurrent.futures.k_2<*>
                future.cancel(true)
            }
            else -> {
                // Reached for any taskId outside 0 to 28; the failure goes to the credential
                // callback rather than being thrown.
                val provider = this.target as b_2
                val callback = provider.f()
                val exception = GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.")
                (callback as androidx.credentials.d_2).a(exception)
            }
        }
    }
}
