/*
 * Wraps one object in delegate and, depending on the method called or on kind, treats it as a
 * view, a state holder, a session component, a latch, a bundle of notification extras, a pool, a
 * content builder or a query, casting it afresh on each call. The constructors fix kind and build
 * or copy the delegate. Only accept and onSuccess branch on kind; the other methods assume their
 * delegate type and throw ClassCastException when it differs. The session methods share config
 * flags: onTimeUpdate and handleForegroundState set startNewSession, and startSession clears it.
 * The notification helpers all read values through getStringParam, which falls back from the short
 * key prefix to the long one.
 */
package app.messaging

import analytics.EventCallback
import android.app.ActivityManager
import android.content.ClipData
import android.content.res.Resources
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.c_2
import androidx.core.view.f_2
import androidx.core.view.s_2
import androidx.core.view.x_2
import androidx.core.view.y0_2
import androidx.datastore.core.F_2
import androidx.datastore.core.I_2
import androidx.datastore.core.y_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.l_2
import androidx.work.impl.model.m_2
import cache.BoundedCache
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.M_2
import com.google.android.gms.internal.fido.N_2
import com.google.android.gms.internal.measurement.d0_2
import com.google.android.gms.internal.measurement.g0_2
import contentinfo.PlatformContentInfo
import credentials.CredentialCallback
import crypto.EnginePolicy
import crypto.EngineSource
import engine.EngineInputs
import engine.InstanceFactory
import executor.PendingRunnable
import futures.Tasks2Delegate
import imaging.CacheKeyUpdater
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.Q_2
import list.DiffAdapter
import app.config.Service2
import measurement.SessionComponent
import org.json.JSONArray
import org.json.JSONException
import pool.PoolEntry
import remote.ClientCall
import signin.IdentityCallback
import signin.IdentityClient
import signin.IdentityService
import signin.ParcelUtil
import sqlite.SqlProgram
import sqlite.SqlQuery
import storage.CacheSource
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskCompletion
import threading.Handlers
import telemetry.TelemetryClient
import telemetry.TelemetryService
import ui.InsetsHolder

/**
 * Shared implementation of several callbacks and helpers; [kind] selects which behaviour
 * applies to the wrapped [delegate].
 */
class TaggedDelegate(
    @JvmField
    val kind: Int,
    @JvmField
    val delegate: Any?,
) : s_2, Tasks2Delegate, ClientCall, InstanceFactory, CacheKeyUpdater, EnginePolicy, c_2,
    SqlQuery, SuccessListener, FailureListener, CancelListener {

    /**
     * The source argument is discarded; only kind and delegate are kept.
     */
    constructor(kind: Int, source: Any?, delegate: Any?) : this(kind, delegate)

    /**
     * requireNonNull makes a null component fail here instead of at the first cast in a session
     * method.
     */
    constructor(sessionComponent: SessionComponent) : this(
        20,
        Objects.requireNonNull(sessionComponent),
    )

    constructor(workDatabase: WorkDatabase) : this(27, workDatabase)

    /**
     * Kinds that createDelegate does not list get an empty HashSet.
     */
    constructor(kind: Int) : this(kind, createDelegate(kind))

    /**
     * The bundle is copied, so later changes to the caller's bundle are not seen by getStringParam
     * or the other extras readers.
     */
    constructor(bundle: Bundle) : this(11, Bundle(bundle))

    constructor(text: EditText) : this(8, l_2(text))

    /**
     * This builder is later filled by b, d and h and turned into a result by a, so a should be
     * called after those setters.
     */
    constructor(data: ClipData, source: Int) : this(21, ContentInfo.Builder(data, source))

    /**
     * Focuses the editor (or the focused view of its window) and shows the keyboard once the
     * window has focus.
     */
    fun requestEditorFocus() {
        // A null view makes the call a no-op.
        val view = delegate as View?
        if (view != null) {
            // An editor, or any view in edit mode, takes focus itself; otherwise the view already
            // focused in the window is used.
            var focused: View? = if (view.isInEditMode || view.onCheckIsTextEditor()) {
                view.requestFocus()
                view
            } else {
                view.rootView.findFocus()
            }

            if (focused == null) {
                // Falls back to the window's content root when nothing in the window holds focus.
                focused = view.rootView.findViewById<View>(android.R.id.content)
            }

            // Nothing is posted while the window lacks focus, so the call has no effect in that
            // state.
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(x_2(focused, 0))
            }
        }
    }

    /**
     * Merges newState into the held state. A y_2 value or I_2.b is always replaced. A d_2 value is
     * replaced only by a state with a larger a, so with current a=3, a new a=5 wins and a new a=2
     * leaves the current state. An s_2 value is never replaced, and any other state throws
     * NoWhenBranchMatchedException.
     */
    fun updateState(newState: F_2) {
        val stateFlow = delegate as Q_2
        var current: Any?
        var next: Any?
        do {
            // Each pass reads k() again, so a state change made between the read and m is merged
            // on the next pass.
            current = stateFlow.k()
            val currentState = current as F_2?
            next = if (currentState is y_2 || currentState == I_2.b) {
                newState
            } else if (currentState is androidx.datastore.core.d_2) {
                if (newState.a > currentState.a) newState else currentState
            } else if (currentState is androidx.datastore.core.s_2) {
                currentState
            } else {
                throw NoWhenBranchMatchedException()
            }
            // The flow stores null values as a marker symbol.
            val nullSymbol = kotlinx.coroutines.flow.internal.b_2.b
            // Both values are swapped for the marker before m so they match what the flow holds.
            if (current == null) {
                current = nullSymbol
            }
            if (next == null) {
                next = nullSymbol
            }
        } while (!stateFlow.m(current, next))
    }

    /**
     * Must run on the worker thread. Acts only when the session has expired by the current wall
     * clock. It then always sets startNewSession, but starts a session only when the process is in
     * the foreground; otherwise the flag stays set, and the next onTimeUpdate starts the session.
     */
    fun handleForegroundState() {
        val sessionComponent = delegate as SessionComponent

        sessionComponent.checkOnWorkerThread()

        val service2 = sessionComponent.owner as Service2
        val config = service2.config
        Service2.checkConfig(config)
        if (config.isSessionExpired(System.currentTimeMillis())) {
            Service2.checkConfig(config)
            config.startNewSession.set(true)

            val info = ActivityManager.RunningAppProcessInfo()

            // Fills info with the importance of the calling process.
            ActivityManager.getMyMemoryState(info)

            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = service2.logger
                Service2.checkLogger(logger)
                logger.debug.log("Detected application was in foreground")

                startSession(System.currentTimeMillis())
            }
        }
    }

    fun isDebugLoggable(): Boolean {
        val logger = (delegate as Service2).logger
        Service2.checkLogger(logger)

        // Level 3 is Log.DEBUG, so this reports whether debug output is enabled for the logger's
        // tag.
        return Log.isLoggable(logger.logTag(), 3)
    }

    /**
     * Requires the worker thread and an initialized component. An expired session sets
     * startNewSession and resets the tracker. Last activity is then always moved to timestamp, and
     * any pending flag, whether set here or earlier, starts a session at this same timestamp.
     */
    fun onTimeUpdate(timestamp: Long) {
        val sessionComponent = delegate as SessionComponent

        sessionComponent.checkOnWorkerThread()
        sessionComponent.checkInitialized()

        val service2 = sessionComponent.owner as Service2
        val config = service2.config
        Service2.checkConfig(config)
        val expired = config.isSessionExpired(timestamp)
        if (expired) {
            Service2.checkConfig(config)
            config.startNewSession.set(true)
            service2.sessionTracker().reset()
        }

        Service2.checkConfig(config)
        config.lastActivityTime.set(timestamp)

        if (config.startNewSession.get()) {
            startSession(timestamp)
        }
    }

    /**
     * Returns early when disabled and leaves startNewSession untouched, so a pending start is
     * retried by the next onTimeUpdate.
     */
    fun startSession(timestamp: Long) {
        val sessionComponent = delegate as SessionComponent

        sessionComponent.checkOnWorkerThread()

        val service2 = sessionComponent.owner as Service2
        if (!service2.isEnabled()) {
            return
        }

        val config = service2.config
        Service2.checkConfig(config)
        config.lastActivityTime.set(timestamp)
        // Monotonic time is used only for the debug line; the session itself is keyed by the
        // wall-clock timestamp.
        val millis = SystemClock.elapsedRealtime()

        val logger = service2.logger
        Service2.checkLogger(logger)
        logger.debug.logValue(
            millis,
            "Session started, time",
        )

        // The id is the timestamp in whole seconds, for example 5250 ms gives 5.
        val sessionId = timestamp / 1000L

        val eventLogger = service2.eventLogger
        Service2.checkEventLogger(eventLogger)
        eventLogger.y(timestamp, sessionId, "auto", "_sid")

        Service2.checkConfig(config)
        // The id is stored and the flag cleared only after the id has been passed to y, so an
        // exception from y leaves the flag set.
        config.sessionId.set(sessionId)
        config.startNewSession.set(false)

        val bundle0 = Bundle()
        bundle0.putLong("_sid", sessionId)

        Service2.checkEventLogger(eventLogger)
        eventLogger.v(timestamp, bundle0, "auto", "_s")

        // The reason is passed on only when it is non-empty, as an _ffr value in a separate
        // bundle.
        val reason = config.sessionStartReason.get()

        if (!TextUtils.isEmpty(reason)) {
            val bundle1 = Bundle()
            bundle1.putString("_ffr", reason)

            Service2.checkEventLogger(eventLogger)
            eventLogger.v(timestamp, bundle1, "auto", "_ssr")
        }
    }

    /**
     * Tries up to three named providers in a fixed order, skipping absent ones, and returns the
     * first instance the EngineSource delegate produces. Only the first failure is kept as the
     * cause; when no provider is installed the exception has a null cause.
     */
    override fun getInstance(algorithm: String): Any? {
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = ArrayList<Provider>()
        for (i in 0 until 3) {
            val provider = Security.getProvider(providerNames[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var cause: Exception? = null
        for (provider in providers) {
            try {
                return (delegate as EngineSource).getInstance(algorithm, provider)
            } catch (e: Exception) {
                if (cause == null) {
                    cause = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", cause)
    }

    /**
     * Failure, success for kinds other than 2, and cancellation all count down the latch, so a
     * waiter wakes on any outcome.
     */
    override fun onFailure(e: Exception) {
        val latch = delegate as CountDownLatch
        latch.countDown()
    }

    /**
     * Builds the ContentInfo from everything set on the builder so far.
     */
    override fun a(): f_2 {
        return f_2(PlatformContentInfo((delegate as ContentInfo.Builder).build()))
    }

    /**
     * Kind 5 sends telemetry, kind 12 sends credential creation options, and any other kind sends
     * a sign-in request; each casts left, right and delegate to the types its branch needs.
     */
    override fun accept(left: Any?, right: Any?) {
        when (kind) {
            5 -> {
                val completion = right as TaskCompletion
                val service = (left as TelemetryClient).getService() as TelemetryService
                val data = Parcel.obtain()
                data.writeInterfaceToken(service.descriptor)
                val telemetryData = delegate as TelemetryData?
                if (telemetryData == null) {
                    // A leading 0 or 1 tells the receiver whether a parcelled object follows.
                    data.writeInt(0)
                } else {
                    data.writeInt(1)
                    telemetryData.writeToParcel(data, 0)
                }
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY, so there is no reply parcel and the
                    // completion is resolved with null as soon as the call is sent.
                    service.remote.transact(1, data, null, 1)
                } finally {
                    data.recycle()
                }
                completion.setResult(null)
            }

            12 -> {
                val completion = right as TaskCompletion
                val callback = CredentialCallback(completion)
                val service = (left as M_2).getService() as N_2
                val data = Parcel.obtain()
                data.writeInterfaceToken(service.g)
                data.writeStrongBinder(callback)
                val options = delegate as PublicKeyCredentialCreationOptions
                // The presence flag is always 1 because the cast rejects a null delegate.
                data.writeInt(1)
                options.writeToParcel(data, 0)
                val reply = Parcel.obtain()
                try {
                    service.f.transact(1, data, reply, 0)
                    // Rethrows an exception reported by the remote side; the result itself arrives
                    // later through the callback binder.
                    reply.readException()
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    data.recycle()
                    reply.recycle()
                }
            }

            else -> {
                val completion = right as TaskCompletion
                val callback = IdentityCallback(completion, 1)
                val service = (left as IdentityClient).getService() as IdentityService
                val request = delegate as BeginSignInRequest
                // Parcel handling for this branch is left to the service's own helpers.
                val data = service.obtainData()
                data.writeStrongBinder(callback)
                ParcelUtil.writeTyped(data, request)
                service.transact(data, 1)
            }
        }
    }

    override fun b(bundle: Bundle) {
        val builder = delegate as ContentInfo.Builder

        builder.setExtras(bundle)
    }

    /**
     * Copies three values from insets into the holder and reapplies them; the insets are returned
     * unchanged, so they still reach other views.
     */
    override fun c(view: View, insets: y0_2): y0_2 {
        val holder = delegate as InsetsHolder

        holder.insetLeft = insets.a()
        holder.insetTop = insets.b()
        holder.insetRight = insets.c()

        holder.applyInsets()

        return insets
    }

    override fun d(uri: Uri) {
        val builder = delegate as ContentInfo.Builder

        builder.setLinkUri(uri)
    }

    /**
     * Feeds block to the digest and then the 8-byte big-endian form of value, so 1L adds seven
     * zero bytes and then 01. The delegate buffer is shared, so writing and reading it happen
     * under its lock.
     */
    override fun update(block: ByteArray, value: Any, digest: MessageDigest) {
        val longValue = value as Long

        digest.update(block)
        val byteBuffer = delegate as ByteBuffer
        synchronized(byteBuffer) {
            // Rewinding is required because putLong advances the position; without it a second
            // call would overflow the 8-byte buffer.
            byteBuffer.position(0)

            digest.update(
                byteBuffer
                    .putLong(
                        longValue
                    ).array(),
            )
        }
    }

    override fun getSql(): String {
        return (delegate as androidx.room.driver.d_2).b
    }

    // Failures are ignored.
    override fun onError(e: Throwable) {}

    override fun h(flags: Int) {
        val builder = delegate as ContentInfo.Builder

        builder.setFlags(flags)
    }

    /**
     * True for "1" or any casing of "true"; a missing value gives false, because
     * parseBoolean(null) is false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getStringParam(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getState() = (delegate as Q_2).k() as F_2

    /**
     * Parameters are bound from index 1 upward, so slot 0 of every array is ignored. The code at
     * d[i] picks the source: 1 binds e as long, 2 binds f as double, 3 binds g as string, 4 binds
     * h as blob and 5 binds null; any other code leaves that parameter unbound.
     */
    override fun bindTo(program: SqlProgram) {
        val roomDatabase = delegate as androidx.room.driver.d_2

        val size = roomDatabase.d.size
        for (i in 1 until size) {
            when (roomDatabase.d[i]) {
                1 -> {
                    program.bindLong(i, roomDatabase.e[i])
                }

                2 -> {
                    program.bindDouble(i, roomDatabase.f[i])
                }

                3 -> {
                    // A code of 3 with a null slot throws NullPointerException here.
                    val queryWrapper = roomDatabase.g[i]!!
                    program.bindString(i, queryWrapper)
                }

                4 -> {
                    val queryWrapper = roomDatabase.h[i]!!
                    program.bindBlob(i, queryWrapper)
                }

                5 -> {
                    program.bindNull(i)
                }
            }
        }
    }

    /**
     * Missing or empty values give null. A value that is not an int, such as "4x", is logged with
     * the short key and also gives null, while "42" gives 42.
     */
    fun getInteger(key: String): Int? {
        val value = getStringParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Malformed JSON is logged and gives null, the same result as a missing value.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getStringParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * A literal value wins. Otherwise key plus _loc_key names a string resource, and key plus
     * _loc_args may hold a JSON array of format arguments. For example, with "gcm.n.body_loc_key"
     * set to "greet" and "gcm.n.body_loc_args" set to ["5"], the result is getString(id, "5"). An
     * unknown resource or a format mismatch gives null.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getStringParam(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getStringParam(key + "_loc_key")
        if (!TextUtils.isEmpty(locKey)) {
            val identifier = resources.getIdentifier(locKey, "string", packageName)
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.",
                )
                return null
            }
            val array = getJSONArray(key + "_loc_args")
            val formatArgs: Array<String?>? = if (array == null) {
                null
            } else {
                val length = array.length()
                Array(length) { array.optString(it) }
            }
            // Without an argument array the resource is returned unformatted.
            if (formatArgs == null) {
                return resources.getString(identifier)
            }
            try {
                return resources.getString(identifier, *formatArgs)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams",
                    "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(formatArgs) +
                        " Default value will be used.",
                    e,
                )
                return null
            }
        }
        return null
    }

    /**
     * Returns a read-only view, not a copy: later changes to the set show through it, and the lock
     * covers only creating the view, not iterating it.
     */
    fun getEntries(): Set<Any?> {
        val hashSet = delegate as HashSet<Any?>
        synchronized(hashSet) {
            return Collections.unmodifiableSet(hashSet)
        }
    }

    /**
     * Kind 2 runs the pending runnable; every other kind expects a CountDownLatch delegate.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> {
                val pendingRunnable = delegate as PendingRunnable

                pendingRunnable.run()
            }

            else -> {
                val latch = delegate as CountDownLatch
                latch.countDown()
            }
        }
    }

    /**
     * When key is absent and starts with "gcm.n.", the long "gcm.notification." form is tried. For
     * example, "gcm.n.title" resolves to "gcm.notification.title" if only that key exists. Any
     * other key is looked up as given.
     */
    fun getStringParam(key: String): String? {
        val extras = delegate as Bundle
        val resolvedKey = if (!extras.containsKey(key) && key.startsWith("gcm.n.")) {
            val key2 = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }

            if (!extras.containsKey(key2)) {
                key
            } else {
                key2
            }
        } else {
            key
        }
        return extras.getString(resolvedKey)
    }

    override fun onCanceled() {
        val latch = delegate as CountDownLatch

        latch.countDown()
    }

    /**
     * A null view makes the call a no-op; the flags value 0 passes no hide options.
     */
    fun hideKeyboard() {
        val view = delegate as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Never returns null; an empty pool yields a new entry.
     */
    fun acquire(): PoolEntry {
        val pool = delegate as ArrayDeque<PoolEntry>
        val entry = synchronized(pool) {
            pool.poll()
        }
        if (entry == null) {
            return PoolEntry()
        }
        return entry
    }

    /**
     * Once ten entries are held, released entries are dropped instead of stored.
     */
    fun release(entry: PoolEntry) {
        val pool = delegate as ArrayDeque<PoolEntry>
        synchronized(pool) {
            // The pool keeps at most 10 entries.
            if (pool.size < 10) {
                pool.offer(entry)
            }
        }
    }

    fun onInserted(position: Int, count: Int) {
        (delegate as DiffAdapter).notifyItemsInserted(position, count)
    }

    fun onRemoved(position: Int, count: Int) {
        (delegate as DiffAdapter).notifyItemsRemoved(position, count)
    }

    /**
     * Keeps only keys starting with "google.c.a." plus "from". Keys are read from the original
     * bundle while they are removed from the copy, so no collection is changed during its own
     * iteration.
     */
    fun getAnalyticsExtras(): Bundle {
        val extras = delegate as Bundle
        val bundle = Bundle(extras)
        for (key in extras.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * A listener equal to one already listed is logged and ignored. The wrapper is created and
     * listed under the list's lock before any registration is tried.
     */
    fun registerOnMeasurementEventListener(listener: EventCallback) {
        val sdk = delegate as g0_2
        val listeners = sdk.c
        val wrapper = synchronized(listeners) {
            for (i in 0 until listeners.size) {
                if (listener == (listeners[i] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            d0_2(listener).also {
                listeners.add(Pair(listener, it))
            }
        }
        // When f is null, the direct attempt is skipped and registration goes straight to the U_2
        // path.
        if (sdk.f != null) {
            try {
                sdk.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                // Only the listed exception types fall through to the retry; any other exception
                // propagates, and the listener stays in the list.
                if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException &&
                    e !is IllegalStateException && e !is NetworkOnMainThreadException &&
                    e !is NullPointerException && e !is SecurityException && e !is UnsupportedOperationException
                ) {
                    throw e
                }
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        sdk.c(com.google.android.gms.internal.measurement.U_2(sdk, wrapper))
    }

    override fun create(): Any {
        val inputs = delegate as EngineInputs
        // Both inputs are cast before construction, so wrong input types fail here.
        return com.bumptech.glide.load.engine.a_2(inputs.source as CacheSource, inputs.model as m_2)
    }

    companion object {
        /**
         * Volatile, so a reference written on one thread is seen by reads on other threads.
         */
        @Volatile
        @JvmField
        var instanceRef: TaggedDelegate? = null

        /**
         * Kind 10 gives the 8-byte buffer that update expects, and kind 29 a latch with count 1,
         * so a single countDown releases its waiters.
         */
        private fun createDelegate(kind: Int): Any = when (kind) {
            6 -> ArrayDeque<Any>()
            9 -> HashMap<Any, Any?>()
            10 -> ByteBuffer.allocate(Long.SIZE_BYTES)
            15 -> BoundedCache(5)
            23 -> kotlinx.coroutines.flow.j_2.c(
                I_2.b
            )

            26 -> Handlers.create(Looper.getMainLooper())
            29 -> CountDownLatch(1)
            else -> HashSet<Any>()
        }

        /**
         * Unlike getStringParam, this checks both the short and the long form of the key and
         * returns true if either holds "1".
         */
        @JvmStatic
        fun hasNotificationFlag(extras: Bundle) =
            "1" == extras.getString("gcm.n.e") ||
                "1" == extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))

        /**
         * "gcm.n.title" becomes "title"; any other key, including the long "gcm.notification."
         * form, is returned unchanged.
         */
        @JvmStatic
        fun stripGcmPrefix(key: String) = if (key.startsWith("gcm.n.")) {
            key.substring(if (key.startsWith("gcm.n.")) "gcm.n.".length else 0)
        } else {
            key
        }
    }
}
