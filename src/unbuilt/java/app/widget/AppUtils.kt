package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.camera.core.impl.j_2
import androidx.camera.core.impl.k_2
import androidx.work.d_2
import app.executor.PriorityThread
import app.task.DirectWrapper
import app.task.RemoteWrapper
import app.ui2.UrlClassifier
import chat.ChatScreen
import collections.CollectionLike
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.cysaria.R
import com.cysaria.domain.api.dto.response.CarOfTheDay
import com.cysaria.v3.ui.activity.ChatActivity
import compat.ContextCompatUser
import compat.LocaleContextHelper
import graphics.ColorMath
import image.ImageTransform
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import queue.SegmentNode
import target.WidgetImageTarget

var cachedClassLoader: ClassLoader? = null

var loaderThread: Thread? = null

/**
 * Pool size is processors minus one, clamped to 2..4; on 8 cores that is min(7, 4) = 4, and on 2
 * cores max(1, 2) = 2.
 */
fun createExecutor(f: Boolean): ExecutorService {
    return Executors.newFixedThreadPool(
        Math.max(2,
            Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                d_2(f))
}

fun rangeEquals(
    segment: Array<Any?>, pos: Int, limit: Int, rhsCopy: List<Any?>,
): Boolean {
    if (limit == rhsCopy.size) {
        return (0 until limit).none { segment[pos + it] != rhsCopy[it] }
    }
    return false
}

fun collectionToString(
    segment: Array<Any?>,
    offset: Int,
    length: Int,
    collection: CollectionLike,
): String {
    val builder = StringBuilder(2 + length * 3)
    builder.append('[')
    var i = 0
    while (i < length) {
        if (i > 0) {
            builder.append(", ")
        }

        val element = segment[offset + i]
        if (element === collection) {
            builder.append("(this Collection)")
        } else {
            builder.append(element)
        }

        i++
    }

    builder.append(']')
    return builder.toString()
}

/**
 * Returns null when the caller should poll again, head when the queue stayed empty for the full
 * idle timeout, and otherwise the detached first node.
 */
@Throws(InterruptedException::class)
fun takeSegment(): SegmentNode? {
    val currentSegment = SegmentNode.head!!.next
    // If queue is empty, try to park.
    if (currentSegment == null) {
        val start = System.nanoTime()
        SegmentNode.idleCondition.await(SegmentNode.idleTimeoutMillis,
                TimeUnit.MILLISECONDS)
        // Check if we timed out.
        if (SegmentNode.head!!.next == null && System.nanoTime() - start >= SegmentNode.idleTimeoutNanos) {
            return SegmentNode.head // Indicate that we timed out.
        }
        return null
    }

    // The first node's deadline hasn't been reached yet: wait until it is.
    val waitNanos = currentSegment.deadline - System.nanoTime()
    if (waitNanos > 0) {
        SegmentNode.idleCondition.await(waitNanos, TimeUnit.NANOSECONDS)
        return null
    }

    // The node is unlinked only once its deadline has passed, and its next is cleared so it holds
    // no reference into the queue.
    SegmentNode.head!!.next = currentSegment.next
    currentSegment.next = null
    return currentSegment
}

fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

fun logTag(str: String): String {
    // Before API 26 log tags were limited to 23 characters, so the tag is truncated there.
    return if (Build.VERSION.SDK_INT < 26) {
        "TRuntime.${str}".take(23)
    } else {
        "TRuntime.${str}"
    }
}

fun logDebug(str: String, format: String, obj: Any?) {
    val tag: String = logTag(str)
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, java.lang.String.format(format, obj))
    }
}

fun logError(str: String, msg: String, e: Exception) {
    val tag: String = logTag(str)
    if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, msg, e)
    }
}

/**
 * Grows by about 1.5x plus one, e.g. 10 becomes 16; if that is still too small, it rounds up to a
 * power of two, e.g. a minimum of 20 gives 32.
 */
fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
    // A negative minimum means the required size overflowed Int.
    if (minCapacity < 0) {
        throw AssertionError("cannot store more than MAX_VALUE elements")
    }

    var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
    if (newCapacity < minCapacity) {
        newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
    }

    // An overflowing doubled size becomes negative and is capped at Int.MAX_VALUE.
    return if (newCapacity < 0) {
        Int.MAX_VALUE
    } else newCapacity
}

/**
 * The application context is given the caller's display on API 34+ and its locale on API 30+
 * whenever they differ, so resources resolve as they would for the caller.
 */
fun getSafeApplicationContext(context: Context): Context {
    var applicationContext = context.applicationContext
    if (Build.VERSION.SDK_INT >= 34) {
        val displayId: Int = ContextCompatUser.displayIdOf(context)
        if (displayId != ContextCompatUser.displayIdOf(applicationContext)) {
            applicationContext =
                ContextCompatUser.withDisplayId(applicationContext, displayId)
        }
    }
    if (Build.VERSION.SDK_INT >= 30) {
        val locale: String? = LocaleContextHelper.localeOf(context)
        if (!Objects.equals(locale, LocaleContextHelper.localeOf(applicationContext))) {
            return LocaleContextHelper.withLocale(applicationContext, locale)
        }
    }
    return applicationContext
}

public fun resolveColor(context: Context, theAttr: Int, defaultValue: Int): Int {
    val resolve = c_2.k(context, theAttr)
    // A reference to a color resource is resolved through getColor; otherwise data already holds
    // the color value.
    return if (resolve == null) defaultValue else if (resolve.resourceId != 0) context.getColor(
        resolve.resourceId) else resolve.data
}

public fun resolveViewColor(view: View, attrId: Int): Int {
    val typedValue =
        c_2.m(attrId, view.context, view.javaClass.canonicalName)
    return if (typedValue.resourceId != 0) view.context.getColor(
        typedValue.resourceId) else typedValue.data
}

public fun getRequiredBundle(bundle: Bundle, key: String): Bundle {
    bundle.getBundle(key)?.apply {
        return this
    }
    throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
}

// Converts the color to CIE XYZ and reports whether its relative luminance is above 0.5.
fun isColorLight(color: Int): Boolean {
    if (color != Color.TRANSPARENT) {
        val cache = ColorMath.tempXyz
        var outXyz = cache.get() as DoubleArray?
        if (outXyz == null) {
            outXyz = DoubleArray(3)
            cache.set(outXyz)
        }
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        if (outXyz.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        var linearRed = red / 255.0
        // sRGB linearization: values below 0.04045 are linear, e.g. 10/255 = 0.039 gives 0.0030;
        // above that the gamma curve applies.
        linearRed = if (linearRed < 0.04045) {
            linearRed / 12.92
        } else {
            Math.pow((linearRed + 0.055) / 1.055, 2.4)
        }
        var linearGreen = green / 255.0
        linearGreen = if (linearGreen < 0.04045) {
            linearGreen / 12.92
        } else {
            Math.pow((linearGreen + 0.055) / 1.055, 2.4)
        }
        var linearBlue = blue / 255.0
        linearBlue = if (linearBlue < 0.04045) {
            linearBlue / 12.92
        } else {
            Math.pow((linearBlue + 0.055) / 1.055, 2.4)
        }
        outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
        outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
        outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
        // Y is the relative luminance scaled to 0..100; pure white gives Y = 100, so 1.0 > 0.5.
        if (outXyz[1] / 100.0 > 0.5) {
            return true
        }
    }
    return false
}

fun compositeColor(background: Int, overlay: Int, alphaMultiplier: Float): Int {
    // Only the overlay's alpha is scaled before compositing, e.g. alpha 200 with a multiplier of
    // 0.5 becomes 100.
    val newBackground =
        ColorMath.withAlpha(overlay, Math.round(Color.alpha(overlay) * alphaMultiplier))
    return ColorMath.compositeOver(newBackground, background)
}

fun dispatchChatEvent(screen: ChatScreen) {
    (screen as ChatActivity).onChatEvent()
}

/**
 * Nulls the half-open range [from, to); nothing happens when from >= to.
 */
fun clearRange(from: Int, array: Array<Any?>, to: Int) {
    var from = from
    while (from < to) {
        array[from] = null
        from += 1
    }
}

fun addToList(callback: j_2, arrayList: ArrayList<Any?>) {
    // A k_2 callback is rejected, and a DirectWrapper is unwrapped instead of being wrapped again.
    if (callback is k_2) {
        throw NullPointerException()
    } else if (callback is DirectWrapper) {
        arrayList.add(callback.wrapped)
    } else {
        arrayList.add(RemoteWrapper(callback))
    }
}

fun updateWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    carOfTheDay: CarOfTheDay?,
) {
    // The whole widget opens the election page; the photo gets its own intent only when a car is
    // present.
    val rv = RemoteViews(context.packageName, R.layout.widget_large)

    rv.setTextViewText(R.id.model, carOfTheDay?.name)

    val electionUri =
        Uri.parse(UrlClassifier.buildUrl("/election"))
    val electionIntent = Intent(Intent.ACTION_VIEW, electionUri)
    electionIntent.setPackage(context.packageName)
    // Request codes 1 and 2 keep the two PendingIntents distinct, and FLAG_CANCEL_CURRENT replaces
    // any earlier one with the same code.
    val electionPendingIntent = PendingIntent.getActivity(context,
        1,
        electionIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
    rv.setOnClickPendingIntent(R.id.layout, electionPendingIntent)

    carOfTheDay?.let {
        val url = Uri.parse(UrlClassifier.buildUrl(it.url))
        val intent = Intent(Intent.ACTION_VIEW, url).also { i ->
            i.setPackage(context.packageName)
        }
        val pendingIntent = PendingIntent.getActivity(context,
            2,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        rv.setOnClickPendingIntent(R.id.photo, pendingIntent)
    }

    val requestBuilder = b_2.e(context.applicationContext).b()
        .G(carOfTheDay?.photo?.getImageUrlByType(960))
    // The image is loaded asynchronously into the widget target, while the text and click handlers
    // are pushed right away below.
    requestBuilder.D(WidgetImageTarget(context, rv, appWidgetId), null, requestBuilder, ImageTransform.instance)

    appWidgetManager.updateAppWidget(appWidgetId, rv)
}

/**
 * The loader is looked up only until it is found; a null result is not cached, so a later call
 * tries again.
 */
@Synchronized
fun getDynamiteClassLoader(): ClassLoader? {
    if (cachedClassLoader == null) {
        if (loaderThread == null) {
            val threadGroup = Looper.getMainLooper().thread.threadGroup
            // A thread named GmsDynamite in the dynamiteLoader group is reused if it exists, so
            // the same context class loader is shared.
            loaderThread = if (threadGroup == null) null else findOrStartGmsThread(threadGroup)
        }

        val t = loaderThread
        if (t == null) {
            cachedClassLoader = null
        } else synchronized(t) {
            try {
                cachedClassLoader = t.contextClassLoader
            } catch (securityException: SecurityException) {
                Log.w("DynamiteLoaderV2CL",
                    "Failed to get thread context classloader ${securityException.message}")
                cachedClassLoader = null
            }
        }
    }

    return cachedClassLoader
}

private fun findOrStartGmsThread(threadGroup: ThreadGroup): Thread? {
    // Locking on a class shared across the process keeps two callers from creating duplicate
    // groups or threads.
    synchronized(Void::class.java) {
        try {
            val groups = arrayOfNulls<ThreadGroup>(threadGroup.activeGroupCount())
            threadGroup.enumerate(groups)

            val dynamiteLoaderStr = "dynamiteLoader"
            val loaderGroup = groups.find { it!!.name == dynamiteLoaderStr }
                ?: ThreadGroup(threadGroup, dynamiteLoaderStr)

            val threads = arrayOfNulls<Thread>(loaderGroup.activeCount())
            loaderGroup.enumerate(threads)

            val gmsDynamiteStr = "GmsDynamite"
            threads.find { it!!.name == gmsDynamiteStr }
                ?.let { return it }

            val priorityThread: Thread = try {
                PriorityThread(gmsDynamiteStr, loaderGroup)
            } catch (securityException: SecurityException) {
                Log.w("DynamiteLoaderV2CL",
                    "Failed to enumerate thread/threadgroup ${securityException.message}")
                return null
            }

            try {
                // The new thread's context loader is cleared before it starts; if clearing or
                // starting fails, the thread is still returned.
                priorityThread.contextClassLoader = null
                priorityThread.start()
                return priorityThread
            } catch (securityException: SecurityException) {
                Log.w("DynamiteLoaderV2CL",
                    "Failed to enumerate thread/threadgroup ${securityException.message}")
                return priorityThread
            }
        } catch (securityException: SecurityException) {
            Log.w("DynamiteLoaderV2CL",
                "Failed to enumerate thread/threadgroup ${securityException.message}")
            return null
        }
    }
}
