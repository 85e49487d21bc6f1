package app.compat

import accessibility.ViewAction
import android.content.ContentProviderClient
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.widget.NestedScrollView
import app.signin.DelegatingHolder
import appbar.ImagesFragmentSubcomponent
import breadcrumbs.ReceiverRegistrar
import com.cysaria.web.WebFragment
import com.google.android.material.behavior.SwipeDismissBehavior
import continuation.SuccessStep
import crash.BreadcrumbSource
import crash.BreadcrumbTask
import crash.IoUtils
import crash.ReportSender
import events.EventReceiver
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import menu.MenuCallback
import menu.MenuHost
import metrics.AnalyticsTracker
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import quirks.QuirkLookup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import settings.AppSettings
import tasks.TaskUtils
import tracking.PostAnalytics

/**
 * One untyped target serves every interface; each method casts it to the type it needs, so a call
 * that does not match the held target throws ClassCastException.
 */
open class TargetWrapper(var target: Any?) : MenuCallback, ViewAction, ReceiverRegistrar,
    EventReceiver, ContentQuery, SuccessStep, Callback<Any>, DifferentialMotionFlingTarget {

    /**
     * Kind 8 holds an empty ConcurrentHashMap, kind 26 the quirk (possibly null), any other kind
     * null.
     */
    constructor(kind: Int) : this(null) {
        when (kind) {

            8 -> {
                target = ConcurrentHashMap<Any, Any>(16)
            }

            26 -> {
                target = QuirkLookup.quirks.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
            }

            else -> {
                target = null
            }
        }
    }

    constructor() : this(null)

    override fun onCloseMenu(menu: MenuHost?, closeAll: Boolean) {
        (target as ImagesFragmentSubcomponent).closeMenu(menu)
    }
    /**
     * Returns false and leaves the view untouched when the behavior refuses the dismiss.
     */
    override fun swipeDismiss(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        val canSwipeDismissView: Boolean = behavior.w(view)
        if (canSwipeDismissView) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Direction 0 in RTL or 1 in LTR moves the view left by its width; every other
            // combination moves it right.
            val direction: Int = behavior.e
            // Move the view out of sight towards the swipe direction
            view.offsetLeftAndRight(
                if (((direction == 0) && isRtl) || ((direction == 1) && !isRtl)) -view.width else view.width
            )
            view.alpha = 0f
            val listener: DelegatingHolder? = behavior.b
            listener?.hideView(view)
            return true
        }
        return false
    }

    /**
     * A missing client or a RemoteException gives null rather than throwing; strArr2 supplies the
     * argument for the "query = ?" selection.
     */
    override fun query(
        uri: Uri?, strArr: Array<String?>?,
        strArr2: Array<String?>?
    ): Cursor? {

        // in target is contentClient
        val contentProviderClient = target as ContentProviderClient?

        if (contentProviderClient == null) {
            return null
        }
        try {
            return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    override fun close() {

        val contentProviderClient = target as ContentProviderClient?

        contentProviderClient?.release()
    }

    /**
     * Replaces whatever target was held before.
     */
    override fun setAnalyticsReceiver(analyticsReceiver: BreadcrumbSource) {
        target = analyticsReceiver
        val isLoggable =
            Log.isLoggable("FirebaseCrashlytics", 3)

        if (isLoggable) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun openMenu(menu: MenuHost?): Boolean {
        val callback: Window.Callback? =
            (target as ImagesFragmentSubcomponent)
                .window.callback
        callback?.onMenuOpened(108, menu)
        return true
    }


    /**
     * Events are queued with the time elapsed since core.startTime; events whose JSON cannot be
     * built are logged and dropped.
     */
    override fun logBreadcrumbEvent(bundle: Bundle, string: String) {
        val analyticsReceiver = target as BreadcrumbSource?
        if (analyticsReceiver != null) {
            try {
                val nativeEvent = "\$A\$:" + buildEventJson(bundle, string)
                val core = analyticsReceiver.core
                val elapsed = System.currentTimeMillis() - core.startTime
                core.workers.queue.submit(BreadcrumbTask(core, elapsed, nativeEvent, 0))
            } catch (e: JSONException) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    /**
     * A zero velocity returns false without stopping a fling in progress; otherwise the running
     * fling is aborted before the new one starts.
     */
    override fun startDifferentialMotionFling(velocityY: Float): Boolean {
        if (velocityY.toDouble() != 0.0) {
            stopDifferentialMotionFling()
            (target as NestedScrollView)
                .j(velocityY.toInt())
            return true
        }
        return false

    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.a.e()) {
            io.reactivex.rxjava3.internal.jdk8.a_2.n(target as retrofit2.h_2, response.b)
        } else {
            io.reactivex.rxjava3.internal.jdk8.a_2.p(target as retrofit2.h_2, HttpException(response))
        }
    }

    /**
     * Negated so the scroll moves opposite to the raw factor.
     */
    override fun getScaledScrollFactor(): Float {
        val f = (target as NestedScrollView).m().toFloat()
        return -f
    }

    override fun onFailure(call: Call<Any>, e: Throwable) {
        io.reactivex.rxjava3.internal.jdk8.a_2.o(target as retrofit2.h_2, e)
    }

    override fun stopDifferentialMotionFling() {
        ( target as NestedScrollView).d.abortAnimation()
        return
    }

    /**
     * Only codes -8, -5 and -2 are reported; any other code returns without logging.
     */
    fun reportWebError(errorCode: Int, description: String) {
        val analytics: PostAnalytics = (target as WebFragment).analytics
        val str = when (errorCode) {
            -8 -> "error_timeout"
            -5 -> "error_proxy_authentication"
            -2 -> "error_host_lookup"
            else -> return
        }
        (analytics.tracker as AnalyticsTracker).logEvent(
            "webview_error",
            arrayOf(Pair("type", str))
        )
    }

    fun setForceDark2(forceDark: Int) {
        (target as WebSettingsBoundaryInterface).setForceDark(forceDark)
    }

    fun setForceDarkBehaviorAuto() {
        (target as WebSettingsBoundaryInterface).setForceDarkBehavior(1)
    }

    /**
     * A missing file or any read or parse error gives null; the stream is handed to closeOrLog in
     * every case, null when the file was never opened.
     */
    fun readCachedSettings(): JSONObject? {
        val isLoggable = Log.isLoggable("FirebaseCrashlytics", 3)

        if (isLoggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            val file = target as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fileInputStream = FileInputStream(file)
            return JSONObject(IoUtils.readString(fileInputStream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            IoUtils.closeOrLog(
                fileInputStream,
                "Error while closing settings cache file."
            )
        }


    }



    override fun sendReportsAtCrash(settings: Any?): Task {
        // Null settings produce a task resolved with null instead of sending reports.
        if ((settings as AppSettings?) == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            return TaskUtils.forResult(null)
        }
        val controller = (target as ReportSender).controller
        return TaskUtils.whenAll(
            listOf(
                com.google.firebase.crashlytics.internal.common.a_2.a(controller),
                controller.m.g(null, controller.e.a)
            )
        )
    }





    companion object {


        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(analyticsBundle: Bundle, analyticsName: String?): String {
            val json = JSONObject()
            val params = JSONObject()
            for (key in analyticsBundle.keySet()) {
                val p1 = analyticsBundle[key]
                params.put(key, p1)
            }
            json.put("name", analyticsName)
            json.put("parameters", params)
            return json.toString()
        }

        @JvmStatic
        fun createCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int) : TargetWrapper {
            // The item is built with heading set to false; only selection and position vary.
            return TargetWrapper(
                target = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected))




        }









    }
}
