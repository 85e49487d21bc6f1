/*
 * VersionedAdapter is one class that implements many unrelated callback interfaces, holding an
 * integer kind and an untyped target. Each constructor sets both, often choosing a wrapper from
 * Build.VERSION.SDK_INT, and each interface method casts target to the type it expects. A method
 * therefore works only on an instance whose target has that type; on any other instance the cast
 * throws ClassCastException. convert, onFailure and onSuccess also branch on kind to choose
 * between two behaviours, and several methods ignore their arguments and return null or false.
 */
package app.compat

import accessibility.NodeInfo
import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26
import analytics.EventConnectorImpl
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.fragment.app.V_2
import camera.CameraDeviceApi24
import camera.CameraDeviceApi28
import camera.CaptureSessionApi28
import camera.CharacteristicsCompat
import camera.HandlerHolder
import checks.StateChecks
import com.cysaria.android.push.PushSuccessHandler
import com.google.gson.Gson
import compat.InputContentInfoBase
import compat.SynchronizedSession
import content.InputContentInfoApi25
import crashlytics.EventReceiver
import dynamicrange.DynamicRangeProfilesImpl
import dynamicrange.DynamicRanges
import events.EventSource
import fonts.FontQuery
import futures.ResultCallback
import holders.ObjectHolder
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.Optional
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import json.JsonMediaTypes
import listeners.ListenerAdapter
import menu.MenuModel
import menu.MenuModelCallback
import menu.MenuPresenterCallback
import menu.SubMenuModel
import okhttp3.ResponseBody
import okhttp3.Route
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import presenter.OverflowMenuPresenter
import quirks.QuirkSet
import reflection.WebkitToCompatConverterBoundaryInvocationHandler
import results.TaskResults
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import settings.AppSettings
import store.MapBuilder
import views.ViewWrappers
import webkit.ProviderFactory

class VersionedAdapter : ResultContinuation, SuccessListener, EventReceiver, SuccessTransform, MenuPresenterCallback, MenuModelCallback, FontQuery, ProviderFactory, Converter<Any, Any>, CallAdapter<Any, Any>, ResultCallback {
    /**
     * Besides the branches in convert, onFailure and onSuccess, the one-argument constructor uses
     * kind to choose the target; the shown constructors set kinds 1, 5, 8, 17, 22, 23, 26, 27, 28
     * and 29.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type depends on the constructor used and may be null, as with kinds 17 and 29.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Subscribing happens after the delegated constructor has set kind 5 and the holder, so an
     * event delivered through the adapter sees both fields.
     */
    constructor(eventSource: EventSource, holder: ObjectHolder): this(5, holder) {
        eventSource.subscribe(ListenerAdapter(this))
    }
    /**
     * Copying into a new HashMap before wrapping it means later changes to the builder's values do
     * not show through the read-only map.
     */
    constructor(builder: MapBuilder): this(1, Collections.unmodifiableMap(
        HashMap(builder.values)
    ))
    /**
     * Kind 22 gets a node provider built with this, the Api26 one on SDK 26 or later; any other
     * kind gets an empty LinkedHashSet, which removeRoute can later remove from.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = if (kind == 22) {
            if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderApi19(this)
        } else {
            LinkedHashSet<Any?>()
        }
    }

    /**
     * The target is the quirk's a field, or null when the set holds no AeFpsRangeLegacyQuirk.
     */
    constructor(quirks: QuirkSet): this(29, (quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?)?.a)

    /**
     * On SDK 28 or later the session is wrapped without a handler; on older releases the handler
     * is wrapped in a HandlerHolder and passed along.
     */
    constructor(session: CameraCaptureSession, handler: Handler): this(26, if (Build.VERSION.SDK_INT >= 28) {
        CaptureSessionApi28(
            session, null
        )
    } else {
        androidx.work.impl.model.v_2(
            session, HandlerHolder(handler)
        )
    })

    /**
     * Three tiers: for example SDK 30 gives CameraDeviceApi28, SDK 26 gives CameraDeviceApi24 and
     * SDK 23 gives a plain ObjectHolder.
     */
    constructor(device: CameraDevice, handler: Handler): this(27, if (Build.VERSION.SDK_INT >= 28) {
        CameraDeviceApi28(
            Objects.requireNonNull(device), null
        )
    } else if (Build.VERSION.SDK_INT >= 24) {
        CameraDeviceApi24(
            device, HandlerHolder(handler)
        )
    } else {
        ObjectHolder(device, HandlerHolder(handler))
    })

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri): this(23, if (Build.VERSION.SDK_INT >= 25) {
        InputContentInfoApi25(
            uri, description, linkUri
        )
    } else {
        InputContentInfoBase(uri, description, linkUri)
    })

    constructor(view: View): this(8, ViewWrappers.wrap(view))

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri, which is
     * why runQuery and close accept a null target.
     */
    constructor(context: Context, uri: Uri): this(17, context.contentResolver.acquireUnstableContentProviderClient(uri))

    /**
     * Closing a submenu closes the whole menu tree from its root, and the presenter's callback, if
     * set, is told afterwards.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().closeMenu(false)
        }

        val presenter = target as OverflowMenuPresenter
        presenter.callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun supportedFeatureNames(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * The selection is QUERY_ARG, whose placeholder takes the first selectionArgs entry; no sort
     * order or cancellation signal is passed. A null client or a RemoteException both yield null.
     */
    override fun runQuery(uri: Uri, projection: Array<String>, selectionArgs: Array<String>?): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, QUERY_ARG, selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Dispatch is on the runtime type: null does nothing, an AutoCloseable client is closed, an
     * ExecutorService goes to the helper, and any other client is released.
     */
    override fun close() {
        when (val client = target as ContentProviderClient?) {
            null -> return
            is AutoCloseable -> client.close()
            is ExecutorService -> io.reactivex.rxjava3.internal.jdk8.a_2.m(client)
            else -> client.release()
        }
    }

    /**
     * Kind 19 serializes value with Gson into a body of the JSON media type; every other kind
     * reads value as a ResponseBody, delegates to the wrapped converter and wraps the result in an
     * Optional, empty when the converter returns null.
     */
    override fun convert(value: Any): Any {
        return if (kind != 19) {
            val body = value as ResponseBody
            (target as Converter<ResponseBody, Any>).convert(body)
                .let(Optional::ofNullable)
        } else {
            val json = (target as Gson).toJson(value)
            okhttp3.o_2.d(json, JsonMediaTypes.JSON)
        }
    }

    /**
     * Returns the callback's answer only when menu differs from the presenter's own menu and a
     * callback is set; otherwise false. The SubMenuModel cast throws if menu is some other type.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as OverflowMenuPresenter
        if (menu !== presenter.menu) {
            (menu as SubMenuModel).item
            presenter.callback?.let { callback -> return callback.onOpenSubMenu(menu) }
        }

        return false
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * For every kind except 24 the steps run in order: finish the close, notify the close helper,
     * let the repository close stale sessions, and only then drop this session from
     * creatingSessions while holding the repository lock.
     */
    override fun onFailure(e: Throwable?) {
        if (kind != 24) {
            with(target as SynchronizedSession) {
                finishClose()
                closeHelper.onSessionFinished()
                repository.closeStaleSessions(this)

                synchronized(repository.lock) {
                    repository.creatingSessions.remove(this)
                }
            }
        } else {
            handleOpenFailure(e)
        }
    }

    /**
     * Both this method and the next read an object from the wrapped factory and pass it through
     * castToSuppLibClass to obtain the requested boundary interface.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return WebkitToCompatConverterBoundaryInvocationHandler.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return WebkitToCompatConverterBoundaryInvocationHandler.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * The bundle is forwarded with fixed origin and name strings; a null bundle is passed on
     * unchanged.
     */
    override fun recordEvent(bundle: Bundle?) {
        (target as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    override fun responseType(): Type {
        return target as Type
    }

    @Synchronized
    fun removeRoute(route: Route) {
        (target as MutableSet<Route>).remove(route)
    }

    /**
     * Providers are notified only when there is no overflow presenter or its menu is not showing;
     * iterating the copy-on-write list works on a snapshot, so changes made meanwhile do not
     * throw.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a_5.p0
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            val iterator = (toolbar.F0.b as CopyOnWriteArrayList<V_2>).iterator()
            while(iterator.hasNext()) {
                val provider = iterator.next()
                provider.a
                    .t(menu)
            }
        }
    }

    /**
     * The task argument is ignored; copying target into a new list keeps the returned result from
     * sharing it.
     */
    override fun then(task: TaskResult): Any {
        return ArrayList<Any?>()
            .also { it.addAll(target as List<Any?>) }
            .let(TaskResults::forResult)
    }

    /**
     * The call is enqueued with a callback bound to the new object, which is returned at once; the
     * response reaches it asynchronously.
     */
    override fun adapt(call: Call<Any>): Any {
        return retrofit2.h_2(call)
            .also { call.enqueue(ResponseFutureCallback(it)) }
    }

    /**
     * Both paths resolve to a null result; only non-null settings run the calls on the holder's
     * value.
     */
    override fun thenOnSuccess(value: Any?): TaskResult {
        if ((value as AppSettings?) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return TaskResults.forResult(null)
        }

        val holder = target as ObjectHolder
        com.google.firebase.crashlytics.internal.common.a_2.a(holder.value as com.google.firebase.crashlytics.internal.common.a_2)
        val crashlytics = holder.value as com.google.firebase.crashlytics.internal.common.a_2
        crashlytics.m.g(null, crashlytics.e.a)
        crashlytics.q.c(null)

        return TaskResults.forResult(null)
    }

    override fun onSuccess(value: Any?) {
        // Only kind 2 forwards the value to the push handler; other kinds just cast it to Void?,
        // which throws for any non-null value.
        if (kind != 2) {
            val result = value as Void?
        } else {
            (target as PushSuccessHandler).invoke(value)
        }
    }

    /**
     * This lookup and the next return null for every index.
     */
    fun getTabAt(index: Int): NodeInfo? {
        return null
    }

    fun getTabAtOrNull(index: Int): NodeInfo? {
        return null
    }

    /**
     * Every command is reported as unhandled, and the three callbacks below do nothing.
     */
    fun handleCommand(id: Int, command: Int, bundle: Bundle?): Boolean {
        return false
    }

    fun onIndexChanged(index: Int) {

    }

    fun onIndexReset(index: Int) {

    }

    fun onScrollProgress(index: Int, progress: Float) {

    }

    /**
     * Everything runs under the target's a lock; the call on d runs first whatever the state or
     * exception, and the state check comes after it.
     */
    private fun handleOpenFailure(e: Throwable?) {
        synchronized((target as androidx.camera.camera2.internal.m_2).a) {
            (target as androidx.camera.camera2.internal.m_2).d.u()
            val ordinal = (target as androidx.camera.camera2.internal.m_2).i.ordinal
            // Only a failure in states 3, 5 and 6 that is not a cancellation closes the session.
            if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && e !is CancellationException) {
                com.bumptech.glide.d_2.A(
                    "CaptureSession",
                    "Opening session with fail " + (target as androidx.camera.camera2.internal.m_2).i, e
                )
                (target as androidx.camera.camera2.internal.m_2).d()
            }
        }
    }

    companion object {
        /**
         * One placeholder, filled by the first entry of runQuery's selectionArgs.
         */
        private val QUERY_ARG = "query = ?"

        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CharacteristicsCompat): VersionedAdapter {
            // Returns a kind-28 wrapper only on SDK 33 or later when the characteristics report
            // profiles; an older SDK or an absent key falls back to DynamicRanges.DEFAULT. Inside
            // this branch the checkState condition always holds.
            if (Build.VERSION.SDK_INT >= 33) {
                (characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?)
                    ?.let { profiles: DynamicRangeProfiles ->
                        StateChecks.checkState(
                            "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or " +
                                    "higher.", Build.VERSION.SDK_INT >= 33
                        )
                        return VersionedAdapter(28, DynamicRangeProfilesImpl(profiles))
                    }
            }
            return DynamicRanges.DEFAULT
        }
    }

}
