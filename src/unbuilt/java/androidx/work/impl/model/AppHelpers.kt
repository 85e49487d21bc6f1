package androidx.work.impl.model

import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.allViews
import androidx.lifecycle.E_2
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.rxjava3.RxWorker
import androidx.work.w_2
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.image.sort.data.SortType
import com.cysaria.v3.ui.post.CreatePostActivity
import com.cysaria.v3.ui.snap.CreateSnapActivity
import com.google.crypto.tink.shaded.protobuf.ByteString
import okio.Buffer
import java.io.EOFException
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor

/**
 * Each Loaded flag records that a lookup was tried, so a failed lookup is not retried and its
 * field stays null.
 */
@JvmField
var themedResourceCacheField: Field? = null

@JvmField
var themedResourceCacheFieldLoaded: Boolean = false

@JvmField
var themedResourceCacheClass: Class<*>? = null

@JvmField
var themedResourceCacheClassLoaded: Boolean = false

@JvmField
var unthemedEntriesField: Field? = null

@JvmField
var unthemedEntriesFieldLoaded: Boolean = false

@JvmField
var extraFieldCache: Field? = null

@JvmField
var extraFieldCacheLoaded: Boolean = false

fun buildActivityNotification(
    context: Context,
    titleRes: Int,
    requestCode: Int,
    type: Int,
    carId: Long,
): g0.m_2 {
    val builder = buildPublishNotification(context, titleRes)
    val intents = mutableListOf<Intent>()
    val component = ComponentName(context, TabManagerActivity::class.java)
    val insertIndex = intents.size
    try {
        // Each parent goes in at the same index, so the root activity ends up first.
        val firstParent = g0.c_2.a(context, component)
        var parent = firstParent
        while (parent != null) {
            intents.add(insertIndex, parent)
            parent = g0.c_2.a(context, parent.component)
        }
        // Type 2 opens snap creation, type 1 opens a post of type 1 tied to carId, and any other
        // type opens a post of type 0 with no car.
        val target =
            when (type) {
                2 ->
                    Intent(
                        context,
                        CreateSnapActivity::class.java,
                    )
                1 ->
                    Intent(
                        context,
                        CreatePostActivity::class.java,
                    ).putExtra("extra_postType", 1).putExtra("extra_carId", carId)
                else ->
                    Intent(
                        context,
                        CreatePostActivity::class.java,
                    ).putExtra("extra_postType", 0)
            }
        intents.add(target)
        if (intents.isEmpty()) {
            throw IllegalStateException(
                "No intents added to TaskStackBuilder; cannot getPendingIntent",
            )
        }
        val intentArray = intents.toTypedArray()
        // Only the root intent gets the extra flags, and it is copied first so the parent intent
        // itself is not changed.
        intentArray[0] = Intent(intentArray[0]).addFlags(268484608)
        builder.g = PendingIntent.getActivities(context, requestCode, intentArray, 201326592, null)
        return builder
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
        // A missing parent activity is rethrown unchecked, so callers need not catch it.
        throw IllegalArgumentException(e)
    }
}

fun buildCancelNotification(
    worker: RxWorker,
    context: Context,
    titleRes: Int,
): g0.m_2 {
    val cancelTitle = context.getString(2131886110)
    val workManager = WorkManagerImpl.getInstance(context)
    val workSpecId = worker.id.toString()
    val dispatcherTag = v1.a_2.j
    val appContext = workManager.applicationContext
    val cancelIntent = Intent(appContext, SystemForegroundService::class.java)
    cancelIntent.action = "ACTION_CANCEL_WORK"
    // The per-workspec data URI makes each cancel intent distinct under Intent.filterEquals, so
    // PendingIntents for different work don't replace each other despite request code 0.
    cancelIntent.data = Uri.parse("${"workspec://"}${workSpecId}")
    cancelIntent.putExtra("KEY_WORKSPEC_ID", workSpecId)
    val cancelPendingIntent =
        PendingIntent.getService(
            appContext,
            0,
            cancelIntent,
            if (Build.VERSION.SDK_INT >=
                    31
            ) {
                167772160
            } else {
                134217728
            },
        )
    val cancelAction = g0.g_2(0, cancelTitle, cancelPendingIntent)
    val builder = g0.m_2(context, "publish2")
    builder.u.icon = 2131230929
    builder.f(null)
    builder.q = context.getColor(2131100474)
    // These two flags are set the opposite way in buildPublishNotification.
    builder.d(
        16,
        false,
    )
    builder.d(
        2,
        true,
    )
    builder.e = g0.m_2.c(context.getString(titleRes))
    builder.m = true
    builder.a(cancelAction)
    return builder
}

fun buildPublishNotification(
    context: Context,
    titleRes: Int,
): g0.m_2 {
    val title = context.getString(titleRes)
    val builder = g0.m_2(context, "publish2")
    builder.u.icon = 2131230929
    builder.f(null)
    builder.q = context.getColor(2131100474)
    builder.e = g0.m_2.c(title)
    builder.d(
        16,
        true,
    )
    builder.d(
        2,
        false,
    )
    return builder
}

fun createImageContentValues(displayName: String): ContentValues {
    val values = ContentValues()
    values.put(
        "_display_name",
        displayName,
    )
    values.put(
        "date_added",
        System.currentTimeMillis(),
    )
    values.put(
        "datetaken",
        System.currentTimeMillis(),
    )
    values.put(
        "mime_type",
        "image/jpeg",
    )
    return values
}

fun getMessagingPreferences(context: Context): SharedPreferences {
    val applicationContext = context.applicationContext
    // This falls back to the given context when no application context is available yet.
    return (applicationContext ?: context)
        .getSharedPreferences("com.google.firebase.messaging", 0)
}

fun writeBitmapJpeg(
    resolver: ContentResolver,
    uri: Uri,
    bitmap: Bitmap,
) {
    // If the stream cannot be opened, nothing is written and no error is raised.
    resolver.openOutputStream(uri)?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
}

fun saveBitmapToGallery(
    context: Context,
    bitmap: Bitmap,
    name: String,
): Uri {
    if (Build.VERSION.SDK_INT >= 29) {
        val relativePath = Environment.DIRECTORY_PICTURES + "/Drive"
        val values = createImageContentValues(name)
        values.put("relative_path", relativePath)
        // The row stays pending and hidden until the JPEG is written, then is_pending is reset to
        // 0.
        values.put("is_pending", 1)
        val resolver = context.contentResolver
        val uri =
            resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)
                ?: throw RuntimeException("ContentResolver failed to insert image")
        writeBitmapJpeg(resolver, uri, bitmap)
        // Clearing the values makes the update change only is_pending and not rewrite the other
        // columns.
        values.clear()
        values.put("is_pending", 0)
        resolver.update(uri, values, null, null)
        return uri
    } else {
        val directory =
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Drive",
            )
        directory.mkdirs()
        val file = File(directory, "$name.jpeg")
        val values = createImageContentValues(name)
        // Before API 29 the file path goes in the _data column, and the scan makes the file show
        // up in galleries.
        values.put("_data", file.absolutePath)
        val resolver = context.contentResolver
        val uri =
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw RuntimeException("ContentResolver failed to insert image")
        writeBitmapJpeg(resolver, uri, bitmap)
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.absolutePath),
            arrayOf(resolver.getType(uri)),
            null,
        )
        return uri
    }
}

fun checkViewTags(view: View) {
    for (child in view.allViews) {
        // A holder is created and attached to any view that lacks one.
        var holder = child.getTag(2131296802) as z0.a_2?
        if (holder == null) {
            holder = z0.a_2()
            child.setTag(2131296802, holder)
        }
        val listeners = holder.a
        val lastIndex = listeners.lastIndex
        // A view whose holder list is non-empty ends the walk with ClassCastException.
        if (-1 < lastIndex) {
            // A registered listener cannot be cast to the expected type.
            listeners[lastIndex]!!.javaClass
            throw ClassCastException()
        }
    }
}

fun getSortTypeLabelRes(type: SortType): Int =
    when (type.ordinal) {
        0 -> 2131886580
        1 -> 2131886581
        2 -> 2131886579
        else -> throw NoWhenBranchMatchedException()
    }

fun compareNullable(
    first: Comparable<Any?>?,
    second: Comparable<Any?>?,
): Int {
    // This also returns 0 when both are null. Otherwise null sorts before any value.
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    return first.compareTo(second)
}

/**
 * The lock is taken only while the instance is still null. The second check stops two threads from
 * both creating one.
 */
fun getMainThreadExecutor(): F.d_2? {
    if (F.f_2.b == null) {
        synchronized(F.f_2::class.java) {
            if (F.f_2.b == null) {
                F.f_2.b = F.d_2(Handler(Looper.getMainLooper()))
            }
        }
    }
    return F.f_2.b
}

fun getSharedInstance(): F.a_2? {
    if (F.a_2.b == null) {
        synchronized(F.a_2::class.java) {
            if (F.a_2.b == null) {
                F.a_2.b = F.a_2(0)
            }
        }
    }
    return F.a_2.b
}

fun getSingletonInstance(): F.e_2? {
    if (F.e_2.c == null) {
        synchronized(F.e_2::class.java) {
            if (F.e_2.c == null) {
                F.e_2.c = F.e_2()
            }
        }
    }
    return F.e_2.c
}

fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // Only the first 64 bytes are copied, so the receiver is never consumed. A 100-byte buffer
        // is judged on 64 bytes and at most 16 code points.
        val byteCount = if (size <= 64L) size else 64L
        copyTo(prefix, 0L, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            // Tab, newline and carriage return pass because they are whitespace. Any other control
            // character marks the buffer as binary.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}

fun launchOperation(
    tracer: w_2,
    label: String,
    executor: Executor,
    block: M6.a_2,
): w_2 {
    val state = E_2(w_2.c)
    androidx.concurrent.futures.l_2.e(O5.g_2(executor, tracer, label, block, state))
    return w_2(0)
}

/**
 * Each byte becomes one printable character, a two-character escape, or a four-character octal
 * escape. The builder starts with room for one character per byte, so escapes make it grow.
 */
fun escapeBytes(bytes: ByteString): String {
    val builder = StringBuilder(bytes.size())
    var index = 0
    while (index < bytes.size()) {
        // byteAt returns a signed byte, so bytes 0x80 to 0xFF arrive as negative values and always
        // take the octal branch.
        val value = bytes.byteAt(index).toInt()
        when (value) {
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            else ->
                if (value >= 32 && value <= 126) {
                    builder.append(value.toChar())
                } else {
                    // Octal escape of the byte
                    builder.append('\\')
                    // Masking the top digit with 3 keeps it between 0 and 3 even for negative
                    // values. For example, byte 0xFF is -1 here and prints as \377, and byte 0
                    // prints as \000.
                    builder.append(((value.ushr(6) and 3) + 48).toChar())
                    builder.append(((value.ushr(3) and 7) + 48).toChar())
                    builder.append(((value and 7) + 48).toChar())
                }
        }
        index++
    }
    return builder.toString()
}

fun saveShareImage(
    context: Context,
    bitmap: Bitmap,
): Uri {
    val directory = File(context.cacheDir, "images")
    if (!directory.exists()) {
        directory.mkdirs()
    }
    // The name is fixed, so each share overwrites the previous image.
    val file = File(directory, "share_image.jpg")
    val uri =
        FileProvider.getUriForFile(
            context,
            "${context.packageName}${".fileprovider"}",
            file,
        )
    val resolver = context.contentResolver
    writeBitmapJpeg(resolver, uri, bitmap)
    return uri
}

// Clears the unthemed entries of a ThemedResourceCache through reflection.
fun flushThemedResourceCache(cache: Any?) {
    if (!themedResourceCacheClassLoaded) {
        try {
            themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
        } catch (e: ClassNotFoundException) {
            Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
        }
        themedResourceCacheClassLoaded = true
    }
    // Without the class or the field, flushing silently does nothing.
    val cls = themedResourceCacheClass ?: return

    if (!unthemedEntriesFieldLoaded) {
        try {
            unthemedEntriesField = cls.getDeclaredField("mUnthemedEntries").apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
        }
        unthemedEntriesFieldLoaded = true
    }

    val field = unthemedEntriesField ?: return

    val entries = try {
        field.get(cache) as LongSparseArray<*>?
    } catch (e: IllegalAccessException) {
        Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
        null
    } ?: return

    entries.clear()
}

@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
fun invokeStaticMethod(
    cls: Class<*>,
    methodName: String,
    vararg arguments: e_2,
): Any? {
    val length = arguments.size
    val parameterTypes = arrayOfNulls<Class<*>>(length)
    val values = arrayOfNulls<Any>(length)
    // getDeclaredMethod needs the exact declared parameter types, so each argument supplies its
    // type separately from its value.
    for (i in arguments.indices) {
        val argument = arguments[i]
        parameterTypes[i] = argument.b as Class<*>
        values[i] = arguments[i].c
    }
    // The null receiver means only static methods can be invoked.
    return cls.getDeclaredMethod(methodName, *parameterTypes).invoke(null, *values)
}
