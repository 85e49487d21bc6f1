/*
 * Top-level helpers, reachable from Java as static methods of AppUtils: array range comparison and
 * printing, growth sizing and clearing for array-backed lists, length-limited logging, context and
 * theme-colour resolution, luminance and alpha blending, and a refresh of the large home-screen
 * widget. Only isColorLight keeps state, a per-thread scratch array, and no call order is needed.
 */
@file:JvmName("AppUtils")

package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.graphics.ColorUtils
import app.ui2.UrlClassifier
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import com.cysaria.R
import com.cysaria.domain.api.dto.response.CarOfTheDay
import com.google.android.material.resources.MaterialAttributes
import java.util.Objects

fun rangeEquals(
    segment: Array<Any?>, pos: Int, limit: Int, rhsCopy: List<Any?>,
): Boolean {
    if (limit == rhsCopy.size) {
        // Compares with equals semantics, so segment must hold at least pos + limit entries or
        // this throws; limit 0 with an empty list counts as equal.
        return (0 until limit).none { segment[pos + it] != rhsCopy[it] }
    }
    return false
}

fun collectionToString(
    segment: Array<Any?>,
    offset: Int,
    length: Int,
    collection: Collection<*>,
): String {
    val builder = StringBuilder(2 + length * 3)
    builder.append('[')
    var i = 0
    while (i < length) {
        if (i > 0) {
            builder.append(", ")
        }

        val element = segment[offset + i]
        // The identity check stops a collection that contains itself from recursing forever while
        // printing.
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

fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

fun logTag(str: String): String {
    // Before API 26, tags over 23 characters are rejected, so after the 9-character prefix only
    // the first 14 characters of str survive.
    return if (Build.VERSION.SDK_INT < 26) {
        "TRuntime.${str}".take(23)
    } else {
        "TRuntime.${str}"
    }
}

fun logDebug(str: String, format: String, obj: Any?) {
    val tag: String = logTag(str)
    // The message is only formatted when the tag is enabled for DEBUG.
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

fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
    if (minCapacity < 0) {
        throw AssertionError("cannot store more than MAX_VALUE elements")
    }

    // Grows by about half, so 10 gives 16; if that is still short, the next power of two at or
    // above minCapacity is used, so 10 needing 40 gives 64.
    var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
    if (newCapacity < minCapacity) {
        newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
    }

    // A shift past the top bit turns negative and is clamped to Int.MAX_VALUE, just as a negative
    // minCapacity above signals an already overflowed size.
    return if (newCapacity < 0) {
        Int.MAX_VALUE
    } else newCapacity
}

fun getSafeApplicationContext(context: Context): Context {
    var applicationContext = context.applicationContext
    // From API 34 the application context is rebound to the caller's device id when they differ.
    if (Build.VERSION.SDK_INT >= 34) {
        val displayId: Int = context.deviceId
        if (displayId != applicationContext.deviceId) {
            applicationContext =
                applicationContext.createDeviceContext(displayId)
        }
    }
    // From API 30 the caller's attribution tag is carried over as well, built on the
    // device-adjusted context.
    if (Build.VERSION.SDK_INT >= 30) {
        val locale: String? = context.attributionTag
        if (!Objects.equals(locale, applicationContext.attributionTag)) {
            return applicationContext.createAttributionContext(locale)
        }
    }
    return applicationContext
}

public fun resolveColor(context: Context, theAttr: Int, defaultValue: Int): Int {
    val resolve = MaterialAttributes.resolve(context, theAttr)
    // A nonzero resourceId means the attribute points to a colour resource; otherwise data holds
    // the colour inline.
    return if (resolve == null) defaultValue else if (resolve.resourceId != 0) context.getColor(
        resolve.resourceId) else resolve.data
}

public fun resolveViewColor(view: View, attrId: Int): Int {
    val typedValue =
        MaterialAttributes.resolveTypedValueOrThrow(view.context, attrId, view.javaClass.canonicalName)
    return if (typedValue.resourceId != 0) view.context.getColor(
        typedValue.resourceId) else typedValue.data
}

public fun getRequiredBundle(bundle: Bundle, key: String): Bundle {
    // Returns only a bundle stored under key; a missing key or a value of another type falls
    // through to the exception.
    bundle.getBundle(key)?.apply {
        return this
    }
    throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
}

private val tempXyz = ThreadLocal<DoubleArray>()

// Converts the color to CIE XYZ and reports whether its relative luminance is above 0.5.
fun isColorLight(color: Int): Boolean {
    // Fully transparent black returns false at once; the alpha of any other colour is ignored.
    if (color != Color.TRANSPARENT) {
        val cache = tempXyz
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
        // Each channel is linearised with the sRGB transfer curve; a channel value of 128 becomes
        // about 0.216.
        var linearRed = red / 255.0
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
        // Only the Y component decides: white gives 100, and 1.0 > 0.5 counts as light, while grey
        // 128 gives about 21.6 and counts as dark.
        if (outXyz[1] / 100.0 > 0.5) {
            return true
        }
    }
    return false
}

fun compositeColor(background: Int, overlay: Int, alphaMultiplier: Float): Int {
    // Only the overlay's alpha is scaled, so alpha 200 with multiplier 0.5 becomes 100 before the
    // overlay is blended over background.
    val newBackground =
        ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alphaMultiplier))
    return ColorUtils.compositeColors(newBackground, background)
}

fun clearRange(from: Int, array: Array<Any?>, to: Int) {
    var from = from
    // Nulls the half-open range from until to; nothing happens when from is not below to.
    while (from < to) {
        array[from] = null
        from += 1
    }
}

fun updateWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    carOfTheDay: CarOfTheDay?,
) {
    // Rebuilds the whole view set on each call; a null car clears the model text and leaves the
    // photo without its click.
    val rv = RemoteViews(context.packageName, R.layout.widget_large)

    rv.setTextViewText(R.id.model, carOfTheDay?.name)

    val electionUri =
        Uri.parse(UrlClassifier.normalizeUrl("/election"))
    val electionIntent = Intent(Intent.ACTION_VIEW, electionUri)
    electionIntent.setPackage(context.packageName)
    // Request codes 1 and 2 keep the two PendingIntents apart, and FLAG_CANCEL_CURRENT replaces an
    // earlier one with the same code so a stale URL is not reused.
    val electionPendingIntent = PendingIntent.getActivity(context,
        1,
        electionIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
    rv.setOnClickPendingIntent(R.id.layout, electionPendingIntent)

    carOfTheDay?.let {
        val url = Uri.parse(UrlClassifier.normalizeUrl(it.url))
        val intent = Intent(Intent.ACTION_VIEW, url).also { i ->
            i.setPackage(context.packageName)
        }
        val pendingIntent = PendingIntent.getActivity(context,
            2,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        rv.setOnClickPendingIntent(R.id.photo, pendingIntent)
    }

    // The photo arrives asynchronously: AppWidgetTarget pushes the bitmap into the widget later,
    // while the update below shows the text and click targets at once.
    val requestBuilder = Glide.with(context.applicationContext).asBitmap()
        .load(carOfTheDay?.photo?.getImageUrlByType(960))
    requestBuilder.into(AppWidgetTarget(context, R.id.photo, rv, appWidgetId))

    appWidgetManager.updateAppWidget(appWidgetId, rv)
}
