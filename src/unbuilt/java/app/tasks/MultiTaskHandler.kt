/*
 * Routes many unrelated callback interfaces through one class: the integer mode fixed at
 * construction picks the branch each override runs, and owner and payload are cast to whatever
 * types that branch expects. A mode built with mismatched owner or payload types fails with a
 * ClassCastException only when the callback fires, not at construction. The branches cover several
 * jobs: camera and GL surface setup through G, deleting and loading persisted transport events,
 * remote-config fetch bookkeeping and realtime connection handling, component creation, and the
 * review flow. Several overrides (call, handle, onTransformationChanged, continueOnSuccess) never
 * read mode and always apply the same casts.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Surface
import androidx.camera.core.impl.D_2
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.K_2
import androidx.camera.core.impl.L_2
import androidx.camera.core.processing.util.GLUtils
import androidx.concurrent.futures.h_2
import androidx.concurrent.futures.i
import androidx.work.DirectExecutor
import androidx.work.o_2
import androidx.work.p_2
import androidx.work.rxjava3.RxWorker
import app.capture.SyncCaptureSession
import app.collection.ArrayMapStore
import app.common.UnitValue
import app.components.Component
import app.components.ComponentFactory
import app.concurrent.Task
import app.concurrent.TaskCompleteListener
import app.concurrent.TaskContinuation
import app.concurrent.TaskSuccessContinuation
import app.config.ConfigProvider
import app.config.IntentHandler
import app.config.RequestDeduplicator
import app.consumers.ResultConsumer
import app.dual.DualGlSurfaceProcessor
import app.functions.Producer
import app.futures.AsyncTransform
import app.futures.FutureHelpers
import app.futures.ImmediateFuture
import app.gl.GlChecks
import app.inject.DeferredHandler
import app.inject.DeferredProvider
import app.listenable.ListenableResult
import app.logging.AppLogger
import app.messaging.LibraryVersion
import app.persistence.DatabaseFunction
import app.persistence.EventMetadata
import app.persistence.EventStore
import app.persistence.PersistedEvent
import app.processing.GlSurfaceProcessor
import app.remoteconfig.ConfigCache
import app.remoteconfig.ConfigContainer
import app.remoteconfig.FetchHandler
import app.remoteconfig.FetchMetadata
import app.remoteconfig.RealtimeHttpClient
import app.render.GlInitTask
import app.review.CompletionCallback
import app.rx.CompleterObserver
import app.signin.DelegatingHolder
import app.synchronization.CriticalSection
import app.taskutil.TaskFactory
import app.transport.TransportEventBuilderFactory
import app.ui.listeners.TargetInfo
import app.upload.FallbackAction
import app.upload.UploadCoordinator
import app.util.FrameInfo
import app.util.PendingSurfaceRequest
import app.util.RenderConfig
import app.util.Resettable
import app.util.Session
import app.util.TransformationListener
import app.view.TextureSurfaceProvider
import com.cysaria.v3.TabManagerActivity
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared implementation of several callback interfaces; [mode] selects the behaviour,
 * [owner] and [payload] are the values captured for it.
 */
class MultiTaskHandler(
    @JvmField val mode: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : i<Any?>,
    K_2,
    TaskContinuation,
    TaskCompleteListener,
    TransformationListener,
    ComponentFactory,
    TaskSuccessContinuation,
    DeferredHandler,
    CriticalSection,
    DatabaseFunction,
    AsyncTransform {

    /**
     * Fixes mode 7, which G uses to cast owner to GlSurfaceProcessor and payload to RenderConfig.
     */
    constructor(time: GlSurfaceProcessor, uri: RenderConfig) : this(7, time, uri) {
        val map = Collections.EMPTY_MAP
    }

    /**
     * Fixes mode 9, the DualGlSurfaceProcessor counterpart of mode 7 in G.
     */
    constructor(time: DualGlSurfaceProcessor, uri: RenderConfig) : this(9, time, uri) {
        val map = Collections.EMPTY_MAP
    }

    /**
     * Fixes mode 18, so G submits to this ExecutorService and returns UnitValue.INSTANCE rather
     * than a label string.
     */
    constructor(time: ExecutorService, cs: Producer) : this(18, time, cs)

    /**
     * Removes the pending entry for the payload key while holding the deduplicator's own monitor,
     * so other code that synchronizes on the deduplicator sees the removal atomically. The task is
     * returned unchanged, so the continuation passes its result straight through.
     */
    private fun clearPendingRequest(task: Task): Any {
        val deduplicator = owner as RequestDeduplicator
        val key = payload as String
        synchronized(deduplicator) {
            (deduplicator.pendingRequests as ArrayMapStore).remove(key)
            return task
        }
    }

    /**
     * Records the fetch outcome in the handler's metadata and always returns the same task. On
     * success it stores status -1 and the payload Date's millis. A failure carrying
     * FirebaseRemoteConfigFetchThrottledException sets the throttled status, and any other
     * exception sets the failed status.
     */
    private fun recordFetchResult(task: Task): Any {
        val handler = owner as FetchHandler
        val fetchTime = payload as Date
        if (task.isSuccessful()) {
            val metadata = handler.metadata
            // Both preference writes happen under metadata.lock in one editor, so a reader holding
            // that lock never sees a new time with an old status.
            synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                return task
            }
        }
        // A failed task whose exception is null returns here and leaves the stored status
        // untouched.
        val error = task.getException() ?: return task
        if (error is FirebaseRemoteConfigFetchThrottledException) {
            handler.metadata.setThrottledStatus()
            return task
        }
        handler.metadata.setFailedStatus()
        return task
    }

    /**
     * Each branch starts work that later settles the completer, then returns a label for it,
     * except mode 18, which returns UnitValue.INSTANCE. Any mode not listed falls to the RxWorker
     * branch.
     */
    override fun G(completer: h_2<Any?>): Any? =
        when (mode) {
            1 -> {
                val b = owner as androidx.camera.core.b_2
                // The elapsed-realtime timestamp is taken here, before the runnable is queued, and
                // passed into it together with the context, owner, completer and executor.
                val time = SystemClock.elapsedRealtime()
                val rcContext = payload as Context
                val executor = b.d
                executor.execute(androidx.camera.core.a_2(1, time, rcContext, b, completer, executor))
                "CameraX initInternal"
            }

            3 -> {
                val request = owner as PendingSurfaceRequest
                (payload as AtomicReference<Any?>).set(completer)
                "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }

            7 -> {
                val time = owner as GlSurfaceProcessor
                val rcContext = Collections.EMPTY_MAP
                val uri = payload as RenderConfig
                // The completer goes into GlInitTask, and executeSafely receives FallbackAction(1)
                // as its second argument. Mode 9 below is identical apart from the processor type.
                time.executeSafely(GlInitTask(time, uri, completer), FallbackAction(1))
                "Init GlRenderer"
            }

            9 -> {
                val time = owner as DualGlSurfaceProcessor
                val rcContext = Collections.EMPTY_MAP
                val uri = payload as RenderConfig
                time.executeSafely(GlInitTask(time, uri, completer), FallbackAction(1))
                "Init GlRenderer"
            }

            15 -> {
                val time = owner as TextureSurfaceProvider
                com.bumptech.glide.d_2.d("TextureViewImpl", "Surface set on Preview.")
                val request = time.surfaceRequest
                val executor = androidx.work.impl.model.f_2.c()
                // ResultConsumer(3, completer) is the consumer that provideSurface receives along
                // with the executor. The returned label records both the request and the surface.
                val consumer = ResultConsumer(3, completer)
                val surface = payload as Surface
                request.provideSurface(surface, executor, consumer)
                "provideSurface[request=" + time.surfaceRequest + " surface=" + surface + "]"
            }

            17 -> {
                // One AtomicBoolean instance goes both to the listener registered on the completer
                // and to the task given to the executor, so the two share that flag. The listener
                // is registered before the task is submitted. Mode 18 repeats this with a
                // different integer argument and a Producer payload.
                val notification = AtomicBoolean(false)
                completer.a(o_2(notification, 0), DirectExecutor.INSTANCE)
                val listener: androidx.work.impl.utils.n_2 = payload as androidx.work.impl.utils.n_2
                (owner as Executor).execute(p_2(notification, completer, listener))
                "setForegroundAsync"
            }

            18 -> {
                val notification = AtomicBoolean(false)
                completer.a(o_2(notification, 1), DirectExecutor.INSTANCE)
                val action = payload as Producer
                (owner as ExecutorService).execute(p_2(notification, completer, action))
                UnitValue.INSTANCE
            }

            else -> {
                // The Single is subscribed on a scheduler built from parameters.d and observed on
                // one built from parameters.f.a; both are created with interruptible and fair
                // workers. CompleterObserver forwards the Single's outcome to the completer.
                val parameters = (owner as RxWorker).b
                val scheduler: Scheduler = Schedulers.from(parameters.d, true, true)
                (payload as Single<*>).subscribeOn(scheduler)
                    .observeOn(Schedulers.from(parameters.f.a, true, true))
                    .subscribe(CompleterObserver(completer))
                "converted single to future"
            }
        }

    /**
     * Mode 21 deletes events by id. Every other mode records dropped-event counts. Both paths
     * return null.
     */
    override fun execute(): Any? {
        when (mode) {
            21 -> {
                val store = (owner as UploadCoordinator).eventStore as EventStore
                val ids = payload as Iterable<*>
                // An empty id iterable issues no statement at all, so the database is not touched.
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(statement).execute()
                }
                return null
            }

            else -> {
                val coordinator = owner as UploadCoordinator
                // Each map entry is cast to a String key and an Int count, and the count is
                // widened to Long. All entries are recorded under the same reason, INVALID_PAYLOD.
                for ((key, value) in payload as HashMap<*, *>) {
                    val count = (value as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    (coordinator.droppedEventCounter as EventStore).recordDroppedEvent(count, reason, key as String)
                }
                return null
            }
        }
    }

    /**
     * Ignores mode. Events for the requested priority are loaded first, then the remaining room in
     * loadBatchSize is filled from the other priorities in Priority.values() order. For example,
     * with loadBatchSize 200 and 150 events loaded first, the next priority may add at most 50.
     * Once the list reaches 200, the loop breaks. Metadata rows are then attached to the loaded
     * events.
     */
    override fun call(input: Any?): Any? {
        val sQLiteDatabase = input as SQLiteDatabase
        val factory = owner as EventStore
        val maxBlobByteSizePerRow = factory.config.loadBatchSize
        val eventQueue = payload as TransportEventBuilderFactory
        val listIteratorCache = factory.loadEvents(sQLiteDatabase, eventQueue, maxBlobByteSizePerRow)
        for (priority in Priority.values()) {
            if (priority == eventQueue.priority) {
                continue
            }
            // The limit is a count of events: the configured batch size minus the events already
            // collected.
            val remainingMaxBlobByteSizePerRow = factory.config.loadBatchSize - listIteratorCache.size
            if (remainingMaxBlobByteSizePerRow <= 0) {
                break
            }
            val partialBatches = factory.loadEvents(sQLiteDatabase, eventQueue.withPriority(priority), remainingMaxBlobByteSizePerRow)
            listIteratorCache.addAll(partialBatches)
        }
        val metadataIds = HashMap<Long?, HashSet<EventMetadata>>()
        // Builds the WHERE clause from the ids in list order. Events with ids 4 and 9 give
        // "event_id IN (4,9)", and the comma is skipped after the last id.
        val stringBuilder = StringBuilder("event_id IN (")
        var i = 0
        while (i < listIteratorCache.size) {
            stringBuilder.append((listIteratorCache[i] as PersistedEvent).id)
            if (i < listIteratorCache.size - 1) {
                stringBuilder.append(',')
            }
            i++
        }
        stringBuilder.append(')')
        // The cursor is closed in finally even if reading a row throws. Columns 0, 1 and 2 are
        // read in the same order as the projection array.
        sQLiteDatabase.query("event_metadata", arrayOf("event_id", "name", "value"), stringBuilder.toString(), null, null, null, null).apply {
            try {
                while (moveToNext()) {
                    val j = getLong(0)
                    // Rows are grouped per event id, and the set is created on first sight of that
                    // id. An identical name/value pair collapses only if EventMetadata defines
                    // equality.
                    val sets = metadataIds[j] ?: HashSet<EventMetadata>().also { metadataIds[j] = it }
                    sets.add(EventMetadata(getString(1), getString(2)))
                }
            } finally {
                close()
            }
        }
        // ListIterator.set replaces each entry in place, so batch order is kept. Events with no
        // metadata rows stay the same objects.
        val iterator = listIteratorCache.listIterator()
        while (iterator.hasNext()) {
            val record = iterator.next() as PersistedEvent
            val id = record.id
            if (metadataIds.containsKey(id)) {
                val updateableRecord = record.event.toBuilder()
                metadataIds[id]!!.forEach { updateableRecord.addMetadata(it.key, it.value) }
                // The rebuilt event keeps the original id and transport context, and only the
                // built event carries the added metadata.
                iterator.set(PersistedEvent(id, record.transportContext, updateableRecord.build()))
            }
        }
        return listIteratorCache
    }

    /**
     * The same provider is handed to owner first and then to payload, whatever the mode.
     */
    override fun handle(provider: DeferredProvider) {
        (owner as DeferredHandler).handle(provider)
        (payload as DeferredHandler).handle(provider)
    }

    /**
     * The source argument is not forwarded. Mode 2 passes owner as a Session to the payload, and
     * any other mode passes it as a DelegatingHolder.
     */
    override fun c(source: L_2) {
        when (mode) {
            2 -> (payload as K_2).c(owner as Session)
            else -> (payload as K_2).c(owner as DelegatingHolder)
        }
    }

    /**
     * YUV input is chosen only when the payload request's dynamic range is 10-bit HDR and the
     * frame has a camera transform; otherwise DEFAULT. The checks require an initialized renderer
     * and the GL thread. The external texture is re-activated only when the format actually
     * changes.
     */
    override fun onTransformationChanged(info: FrameInfo) {
        val time = owner as GlSurfaceProcessor
        var inputFormat: GLUtils.InputFormat = GLUtils.InputFormat.DEFAULT
        if ((payload as PendingSurfaceRequest).dynamicRange.is10BitHdr() && info.hasCameraTransform) {
            inputFormat = GLUtils.InputFormat.YUV
        }
        val gesture = time.renderer
        GlChecks.checkInitialized(gesture.initialized, true)
        GlChecks.checkGlThread(gesture.glThread)
        if (gesture.inputFormat != inputFormat) {
            gesture.inputFormat = inputFormat
            gesture.activateExternalTexture(gesture.externalTextureId)
        }
    }

    /**
     * Mode 10 builds a LibraryVersion whose name comes from owner and whose value depends on
     * TargetInfo.mode. Every other mode delegates to the component's factory inside a trace
     * section.
     */
    override fun create(container: ConfigProvider): Any? {
        when (mode) {
            10 -> {
                val context: Context = container.get(Context::class.java) as Context
                val packageName: String = when ((payload as TargetInfo).mode) {
                    21 -> {
                        val applInfo: ApplicationInfo? = context.applicationInfo
                        // A missing ApplicationInfo yields an empty string rather than failing.
                        // Mode 22 below also needs API 24 before reading minSdkVersion.
                        if (applInfo != null) applInfo.targetSdkVersion.toString() else ""
                    }
                    22 -> {
                        val applInfo: ApplicationInfo? = context.applicationInfo
                        if (applInfo != null && Build.VERSION.SDK_INT >= 24) applInfo.minSdkVersion.toString() else ""
                    }
                    23 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // Features are tested in order and the first match wins, so a device
                        // reporting both television and watch gives "tv". The embedded feature is
                        // tested only on API 26 and above, and no match gives "".
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        // With no recorded installer the value is empty. Otherwise the installer
                        // name passes through FirebaseCommonRegistrar.a.
                        val installerPackageName: String? = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) {
                            FirebaseCommonRegistrar.a(installerPackageName)
                        } else {
                            ""
                        }
                    }
                }
                return LibraryVersion(owner as String, packageName)
            }

            else -> {
                val libraryName = owner as String
                val component = payload as Component
                try {
                    // beginSection and endSection must pair on the same thread. The finally block
                    // closes the section even when the factory throws.
                    Trace.beginSection(libraryName)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Mode 5 ignores the task and passes the payload Intent to the handler. Other modes continue
     * the review flow only after a successful request, and log the exception otherwise.
     */
    override fun onComplete(requestTask: Task) {
        when (mode) {
            5 -> (owner as IntentHandler).handle(payload as Intent)
            else -> {
                if (requestTask.isSuccessful()) {
                    val reviewInfo = requestTask.getResult() as ReviewInfo
                    val reviewManager = owner as com.google.android.play.core.review.b_2
                    val activity = payload as TabManagerActivity
                    // The result of reviewManager.a gets CompletionCallback(3, requestTask) as its
                    // completion listener.
                    reviewManager.a(activity, reviewInfo).addCompleteListener(CompletionCallback(3, requestTask))
                } else {
                    AppLogger.instance.error(requestTask.getException())
                }
            }
        }
    }

    /**
     * Modes 6 and 12 run their side effect and return the incoming task unchanged. Mode 13 chains
     * into fetchIfExpired with 0L and the payload headers. Other modes handle one realtime
     * connection attempt and always return a completed task with a null result.
     */
    override fun then(task: Task): Any? {
        when (mode) {
            6 -> {
                clearPendingRequest(task)
                return task
            }

            12 -> {
                recordFetchResult(task)
                return task
            }

            13 -> {
                val customHeaders = payload as HashMap<String, String>
                return (owner as FetchHandler).fetchIfExpired(task, 0L, customHeaders)
            }

            else -> {
                // The task argument is not read here; the payload connection task decides the
                // outcome. A failed connection task is rethrown as an IOException, so it takes the
                // same catch path as stream errors.
                val connectionTask = payload as Task
                val client = owner as RealtimeHttpClient
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var responseCode: Int? = null
                try {
                    if (!connectionTask.isSuccessful()) {
                        throw IOException(connectionTask.getException())
                    }
                    client.httpConnection = connectionTask.getResult() as HttpURLConnection
                    inputStream = client.httpConnection.inputStream
                    errorStream = client.httpConnection.errorStream
                    responseCode = client.httpConnection.responseCode
                    // On 200, retriesRemaining is reset to 8 under the client's lock and the
                    // realtime backoff is cleared before auto-fetch starts listening.
                    if (responseCode == 200) {
                        synchronized(client) {
                            client.retriesRemaining = 8
                        }
                        client.metadata.setRealtimeBackoff(0, FetchMetadata.NO_BACKOFF)
                        val autoFetch = client.startAutoFetch(client.httpConnection)
                        client.configAutoFetch = autoFetch
                        autoFetch.listenForNotifications()
                    }
                } catch (e: IOException) {
                    if (client.isInBackground) {
                        client.handleBackgroundDisconnect()
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                        )
                    }
                } finally {
                    // Always release the streams, then either schedule a retry or report the failure.
                    client.closeStreams(inputStream, errorStream)
                    client.setConnectionRunning(false)
                    // A foreground client whose attempt produced no status code counts as
                    // retryable, records a failed connection and waits for backoff. A background
                    // client with status 500 is not retryable and reports an error instead.
                    val retryable = !client.isInBackground &&
                        (responseCode == null || RealtimeHttpClient.isRetryableStatus(responseCode))
                    if (retryable) {
                        val currentTimeMillis = System.currentTimeMillis()
                        client.recordFailedConnection(Date(currentTimeMillis))
                    }
                    // Reached when the connection is not retryable, either because the client is
                    // in the background or because the status code is not in the retryable set; a
                    // 200 response or a missing status code falls through to the retry branch instead.
                    if (!retryable && responseCode != null && responseCode != 200) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // For 403 the detail is parsed from the connection's error stream. Every
                        // other code uses the formatted message.
                        val detail = if (responseCode == 403) {
                            RealtimeHttpClient.parseForbiddenMessage(client.httpConnection.errorStream)
                        } else {
                            message
                        }
                        FirebaseRemoteConfigServerException(responseCode, detail, 0)
                        client.propagateError()
                    } else {
                        client.retryWhenBackoffEnds()
                    }
                }
                // Both fields are cleared after the attempt so the next connection starts without
                // a stale connection or listener.
                client.httpConnection = null
                client.configAutoFetch = null
                return TaskFactory.forResult(null)
            }
        }
    }

    /**
     * The result argument is ignored. Under the cache's lock, the cache stores one completed task
     * for the payload container, and the caller receives a separate completed task holding the
     * same container.
     */
    override fun continueOnSuccess(result: Any?): Task {
        val cache = owner as ConfigCache
        val container = payload as ConfigContainer
        synchronized(cache) {
            cache.cachedTask = TaskFactory.forResult(container)
        }
        return TaskFactory.forResult(container)
    }

    override fun apply(v: Any?): ListenableResult {
        when (mode) {
            // owner.a() runs before the payload is reset, and the future from owner.m() is
            // returned only after both.
            24 -> {
                val camera2CameraImpl = owner as androidx.camera.camera2.internal.m_2
                camera2CameraImpl.a()
                val resettable = payload as Resettable
                resettable.reset()
                return camera2CameraImpl.m()
            }

            else -> {
                // v lists one resolved surface per payload entry, in the same order. An empty list
                // fails with IllegalArgumentException. For [s1, null, s3], indexOf gives 1, so the
                // failure names payload[1], the deferrable surface whose entry came back null.
                val list = v as List<Any?>
                val session = owner as SyncCaptureSession
                com.bumptech.glide.d_2.d(
                    "SyncCaptureSessionBase",
                    "[$session] getSurface done with results: $list"
                )
                return if (list.isEmpty()) {
                    ImmediateFuture(1, IllegalArgumentException("Unable to open capture session without surfaces"))
                } else {
                    if (list.contains(null)) {
                        val index = list.indexOf(null)
                        return ImmediateFuture(
                            1,
                            DeferrableSurface.SurfaceClosedException(
                                "Surface closed",
                                (payload as ArrayList<*>)[index] as D_2
                            )
                        )
                    }
                    FutureHelpers.immediate(list)
                }
            }
        }
    }
}
