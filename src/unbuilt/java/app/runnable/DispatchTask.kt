/*
 * Packs three untyped arguments and a numeric kind into one Runnable, covering callbacks for
 * camera, work scheduling, fragments, emoji font loading, HTTP calls, Crashlytics and
 * personalization. run switches on taskKind. Kinds 0 through 21 each have their own branch, and
 * any other value, including a negative one, falls through to the request-monitor branch. Each
 * branch casts the arguments to the types it needs, so a kind paired with arguments of other types
 * fails with ClassCastException only when run executes. Kinds 8 and 13 delegate to private helpers
 * that read the same three arguments.
 */
package app.runnable

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.camera.core.impl.N_2
import androidx.fragment.app.B0_2
import androidx.fragment.app.q0_2
import androidx.lifecycle.E_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsConnector
import app.analytics.AnalyticsConnectorImpl
import app.camera.CameraControl
import app.camera.CaptureRequestListener
import app.capture.CaptureConfig
import app.capture.CaptureProcessor
import app.config.ConfigContainer
import app.crash.CrashlyticsWrapper
import app.graph.Dispatcher
import app.inject.InstanceProvider
import app.monitor.RequestMonitor
import app.personalization.Personalization
import app.preview.SurfaceViewImpl
import app.processing.SurfaceProcessor
import app.scroll.VisibleItemsCallback
import app.session.SessionCallbackAdapter
import app.shared.IntentProcessor
import app.shared.KeyValueStore
import app.shared.SurfaceListener
import app.tasks.TaskCompletion
import app.util.RenderConfig
import app.util.SurfaceHolder
import com.google.android.gms.internal.measurement.D1_2
import com.vk.id.captcha.okhttp.api.Error14HandlingInterceptor
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference
import retrofit2.L_2

/**
 * Runnable that carries out one of several small tasks, selected by [taskKind],
 * on its three arguments.
 */
class DispatchTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val taskKind: Int,
) : Runnable {

    /**
     * Fixes taskKind at 3, sending the processor, config and completer to the CaptureProcessor
     * submit branch; the declared parameter types alone choose between this constructor and the
     * next.
     */
    constructor(
        processor: CaptureProcessor?,
        config: RenderConfig?,
        completer: androidx.concurrent.futures.h_2?,
    ) : this(processor, config, completer, 3)

    /**
     * Same shape as the previous constructor but for a SurfaceProcessor, fixing taskKind at 5.
     */
    constructor(
        processor: SurfaceProcessor?,
        config: RenderConfig?,
        completer: androidx.concurrent.futures.h_2?,
    ) : this(processor, config, completer, 5)

    /**
     * The arguments are vals, so if run executes again it repeats the same branch with the same
     * objects.
     */
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when (taskKind) {
            // Looks up font data for the loader's context. A null result is turned into a
            // RuntimeException so it takes the same catch path as any other failure.
            0 -> {
                val loader = firstArg as FontMetadataLoader
                val callback = secondArg as com.bumptech.glide.d_2
                val executor = thirdArg as ThreadPoolExecutor
                try {
                    val result = com.bumptech.glide.c_2.d(loader.context)
                    if (result == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val requestLoader = result.metadataLoader as FontRequestLoader
                    // The executor is stored on the loader under its lock and also passed to
                    // LoadCallback, and both happen before load is called.
                    synchronized(requestLoader.lock) { requestLoader.executor = executor }
                    (result.metadataLoader as MetadataLoader).load(LoadCallback(callback, executor))
                } catch (e: Throwable) {
                    // Any Throwable from the lookup, the casts or load reaches callback.r, and the
                    // executor is then shut down.
                    callback.r(e)
                    executor.shutdown()
                }
            }

            // The finally block makes completion.setResult(null) run even when process throws; the
            // exception still propagates out of run afterward.
            1 -> {
                val intent = secondArg as Intent?
                val completion = thirdArg as TaskCompletion
                val processor = firstArg as IntentProcessor
                try {
                    processor.process(intent)
                } finally {
                    completion.setResult(null)
                }
            }

            // ready is read once, when run executes, and exactly one of the two runnables then
            // runs on the calling thread.
            2 -> {
                if ((firstArg as CaptureProcessor).ready) {
                    (secondArg as Runnable).run()
                } else {
                    (thirdArg as Runnable).run()
                }
            }

            // Only RuntimeException is caught and passed to completer.d; on success completer.b
            // gets null. Any other Throwable from submit leaves run uncaught.
            3 -> {
                @Suppress("PrivatePropertyName")
                val RENDER_CONFIG: RenderConfig? = secondArg as RenderConfig?
                val completer = thirdArg as androidx.concurrent.futures.h_2
                val processor = firstArg as CaptureProcessor
                try {
                    (processor.pipeline).submit(RENDER_CONFIG)
                    completer.b(null)
                } catch (e: RuntimeException) {
                    completer.d(e)
                }
            }

            4 -> {
                val dispatcher = firstArg as Dispatcher
                dispatcher.dispatch(secondArg as CaptureConfig?, thirdArg as Map.Entry<*, *>?)
            }

            // Same steps as kind 3, applied to a SurfaceProcessor's pipeline.
            5 -> {
                @Suppress("PrivatePropertyName")
                val RENDER_CONFIG: RenderConfig? = secondArg as RenderConfig?
                val completer = thirdArg as androidx.concurrent.futures.h_2
                val processor = firstArg as SurfaceProcessor
                try {
                    (processor.pipeline).submit(RENDER_CONFIG)
                    completer.b(null)
                } catch (e: RuntimeException) {
                    completer.d(e)
                }
            }

            // Same choice as kind 2, made on the SurfaceProcessor's ready flag.
            6 -> {
                if ((firstArg as SurfaceProcessor).ready) {
                    (secondArg as Runnable).run()
                } else {
                    (thirdArg as Runnable).run()
                }
            }

            // Acts only when the boxed state is non-null and equals SCROLL_STATE_IDLE (0). For
            // example, state 1 (dragging) or 2 (settling) does nothing.
            7 -> {
                val scrollState = (firstArg as Int?)
                if (scrollState != null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = (thirdArg as LinearLayoutManager)
                    val recyclerView = (secondArg as RecyclerView)
                    androidx.core.view.u_2.a(
                        recyclerView,
                        VisibleItemsCallback(recyclerView, layoutManager)
                    )
                }
            }

            8 -> recordPersonalization()
            // Pending work on the callback is cancelled first. If a surface was already provided,
            // the flag is cleared and the incoming request is invalidated and its completer
            // completed with null instead of being stored.
            9 -> {
                val callback = (firstArg as SurfaceViewImpl).surfaceCallback
                callback.cancelPending()
                val provided = callback.surfaceProvided
                val request = secondArg as SurfaceHolder
                if (provided) {
                    callback.surfaceProvided = false
                    request.invalidate()
                    request.completer.complete(null)
                } else {
                    // Otherwise the request, listener and resolution are stored and
                    // surfaceAttached is reset before tryProvideSurface is attempted.
                    callback.surfaceRequest = request
                    callback.surfaceListener = (thirdArg as SurfaceListener?)
                    val size = request.resolution
                    callback.targetSize = size
                    callback.surfaceAttached = false
                    // When no surface can be provided yet, the holder is asked for a surface of
                    // exactly the request's resolution, for example 1920 by 1080, and the stored
                    // request waits.
                    if (!callback.tryProvideSurface()) {
                        com.bumptech.glide.d_2.d(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation."
                        )
                        callback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }

            10 -> {
                val liveData: androidx.lifecycle.C_2 =
                    (firstArg as androidx.work.impl.model.c_2).a as E_2
                // The previous value is passed to i only when non-null. The new value, null or
                // not, always goes to f afterward.
                val previous = secondArg as N_2?
                if (previous != null) {
                    liveData.i(previous)
                }
                liveData.f(thirdArg as N_2?)
            }

            11 -> {
                val container = firstArg as ViewGroup
                val view = secondArg as View?
                val animationInfo = thirdArg as androidx.fragment.app.d_2
                // Ends the container's transition on the view before the animation info is handed
                // on through its c.a chain.
                container.endViewTransition(view)
                animationInfo.c.a.c(animationInfo)
            }

            12 -> {
                val effect = thirdArg as androidx.fragment.app.m_2
                val inFragment = (firstArg as B0_2).c
                val outFragment = (secondArg as B0_2).c
                val transitionImpl = q0_2.a
                if (effect.o) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
            }

            13 -> rescheduleWork()
            14 -> {
                val processor = (firstArg as androidx.work.impl.model.l_2).b as androidx.work.impl.d_2
                val startStopToken = secondArg as androidx.work.impl.i?
                val runtimeExtras = thirdArg as androidx.work.w_2?
                processor.h(startStopToken, runtimeExtras)
            }

            15 -> {
                val url = (firstArg as String?)
                val result = secondArg as AtomicReference<String?>
                val interceptor = thirdArg as Error14HandlingInterceptor
                Error14HandlingInterceptor.a(url, result, interceptor)
            }

            16 -> {
                val key = secondArg as String?
                val value = thirdArg as String?
                val core = (firstArg as CrashlyticsWrapper).core
                // In a debuggable app (FLAG_DEBUGGABLE set) the IllegalArgumentException from
                // setCustomKey is rethrown. With any other build, or a null context, it is logged
                // and dropped.
                try {
                    (core.d.d as KeyValueStore).setCustomKey(key, value)
                } catch (e: IllegalArgumentException) {
                    val appContext: Context? = core.a
                    if (appContext != null && (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw e
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }

            17 -> {
                val request = firstArg as WebResourceRequest?
                val client = secondArg as com.vk.id.captcha.web.g_2
                val response = thirdArg as WebResourceResponse?
                com.vk.id.captcha.web.g_2.b(request, client, response)
            }

            // When call.b.f() returns true, the callback's j receives IOException("Canceled") and
            // the response in thirdArg is dropped. Otherwise h receives the call and that
            // response.
            18 -> {
                val call = (firstArg as androidx.work.impl.model.c_2).b as retrofit2.l_2
                val active = !call.b.f()
                val callback = secondArg as retrofit2.g_2
                if (!active) {
                    callback.j(call, IOException("Canceled"))
                } else {
                    callback.h(call, thirdArg as L_2?)
                }
            }

            // Passes the throwable, which may be null, to the callback's j without the f check
            // that kind 18 makes.
            19 -> {
                val call = (firstArg as androidx.work.impl.model.c_2).b as retrofit2.l_2
                val callback = secondArg as retrofit2.g_2
                val error = thirdArg as Throwable?
                callback.j(call, error)
            }

            // The callback goes into a HashSet, so adding it twice keeps one entry. The ArrayMap
            // put overwrites the executor, so the last executor registered for a callback wins.
            20 -> {
                val registry = (firstArg as CameraControl).captureCallbacks
                val callback = thirdArg as androidx.camera.core.impl.j_2?
                (registry.callbacks as HashSet<androidx.camera.core.impl.j_2?>).add(callback)
                (registry.executors as ArrayMap<androidx.camera.core.impl.j_2?, Executor?>)[callback] =
                    secondArg as Executor?
            }

            // Forwards the session and surface unchanged to the adapter's wrapped callback.
            21 -> {
                val adapter = (firstArg as SessionCallbackAdapter)
                val session = secondArg as CameraCaptureSession?
                val surface = thirdArg as Surface?
                adapter.callback.onSurfacePrepared(session, surface)
            }

            else -> {
                // Reached by any taskKind other than 0 to 21. remove drops only the first matching
                // entry and does nothing if the entry is absent.
                val monitor = firstArg as RequestMonitor
                Log.d("RequestMonitor", "RequestListener " + (secondArg as CaptureRequestListener?) + " done " + monitor)
                (monitor.pendingRequests as MutableList<androidx.concurrent.futures.k_2?>)
                    .remove(thirdArg as androidx.concurrent.futures.k_2?)
            }
        }
    }

    /**
     * Logs two analytics events for a personalization assignment, at most once per distinct choice
     * per key. It returns silently if no analytics connector is available, if metadata or configs
     * are empty, if key has no assignment object, or if choiceId is empty.
     */
    private fun recordPersonalization() {
        val personalization = firstArg as Personalization
        val key = secondArg as String
        val container = thirdArg as ConfigContainer
        val state = personalization.state
        val analyticsProvider =
            (state.b as InstanceProvider).get() as AnalyticsConnector? ?: return
        val metadata = container.personalizationMetadata
        if (metadata.length() < 1) return
        val configs = container.configs
        if (configs.length() < 1) return
        val assignment = metadata.optJSONObject(key) ?: return
        val choiceId = assignment.optString("choiceId")
        if (choiceId.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val loggedChoices = state.c as MutableMap<String?, String?>
        // The check and the update happen under the map's lock, so two concurrent runs with the
        // same key and choice log once. For key "k", choice "c1" logs and is stored, "c1" again
        // returns early, and "c2" logs and replaces it.
        synchronized(loggedChoices) {
            if (choiceId == loggedChoices[key]) {
                return
            }
            loggedChoices[key] = choiceId
        }
        val assignmentParams = Bundle()
        assignmentParams.putString("arm_key", key)
        assignmentParams.putString("arm_value", configs.optString(key))
        assignmentParams.putString("personalization_id", assignment.optString("personalizationId"))
        // A missing armIndex is sent as -1, keeping it apart from a real index such as 0.
        assignmentParams.putInt("arm_index", assignment.optInt("armIndex", -1))
        assignmentParams.putString("group", assignment.optString("group"))
        val connector = analyticsProvider as AnalyticsConnectorImpl
        connector.logEvent("fp", "personalization_assignment", assignmentParams)
        // The second event carries only the choice id, under _fpid.
        val choiceParams = Bundle()
        choiceParams.putString("_fpid", choiceId)
        connector.logEvent("fp", "_fpc", choiceParams)
    }

    /**
     * Blocks on the future's value to decide whether to reschedule. An InterruptedException or
     * ExecutionException counts as reschedule = true, so a failed run is never reported as final.
     */
    private fun rescheduleWork() {
        val processor = firstArg as androidx.work.impl.d_2
        val future = secondArg as androidx.concurrent.futures.k_2
        val token = thirdArg as androidx.work.impl.u_2
        val reschedule = try {
            future.b.get() as Boolean
        } catch (ignored: InterruptedException) {
            true
        } catch (ignored: ExecutionException) {
            true
        }
        // Lookup, removal, logging and listener calls all run under processor.k, so they are not
        // interleaved with other holders of that lock.
        synchronized(processor.k) {
            val id = D1_2.g(token.a)
            val workSpecId = id.a
            val current = processor.d(workSpecId)
            // Compares by identity: b is called only when d returns this very token, so a
            // different token stored for the same workSpecId is left in place.
            if (current === token) {
                processor.b(workSpecId)
            }
            androidx.work.v_2.e()
                .a(
                    androidx.work.impl.d_2.l,
                    androidx.work.impl.d_2::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                )
            // Each listener in j gets the id and the reschedule flag through d, still inside the
            // lock.
            for (listener in processor.j) {
                (listener as androidx.work.impl.a_2).d(id, reschedule)
            }
        }
    }
}
