/*
 * Builds publish notifications and saves bitmaps, with a few small helpers. A finished-publish
 * notification opens a post or snap creation screen on top of its parent activities, and an
 * in-progress one carries a cancel action for the running work. Bitmaps are written as JPEG into
 * the shared Pictures/Drive collection or into a cache file exposed through a FileProvider; both
 * paths go through writeBitmapJpeg. The remaining helpers label sort types, order nullable values,
 * check whether a buffer looks like text, and clear a theme resource cache by reflection, storing
 * the looked-up class and field in top-level fields.
 */
package androidx.work.impl.model

import com.cysaria.v3.TabManagerActivity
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
import android.provider.MediaStore
import android.util.Log
import android.util.LongSparseArray
import androidx.core.app.NavUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import androidx.work.rxjava3.RxWorker
import com.cysaria.R
import com.cysaria.v3.ui.image.sort.data.SortType
import com.cysaria.v3.ui.post.CreatePostActivity
import com.cysaria.v3.ui.snap.CreateSnapActivity
import okio.Buffer
import java.io.EOFException
import java.io.File
import java.lang.reflect.Field

@JvmField
var themedResourceCacheField: Field? = null

@JvmField
var themedResourceCacheFieldLoaded: Boolean = false

/**
 * Set by flushThemedResourceCache on its first call and reused afterwards; stays null if the class
 * lookup failed.
 */
@JvmField
var themedResourceCacheClass: Class<*>? = null

/**
 * Marks that the class lookup has been tried, whether it succeeded or not, so it is never
 * repeated.
 */
@JvmField
var themedResourceCacheClassLoaded: Boolean = false

@JvmField
var unthemedEntriesField: Field? = null

/**
 * Same role as themedResourceCacheClassLoaded, for the mUnthemedEntries field lookup.
 */
@JvmField
var unthemedEntriesFieldLoaded: Boolean = false

@JvmField
var extraFieldCache: Field? = null

@JvmField
var extraFieldCacheLoaded: Boolean = false

/**
 * Adds a tap target to buildPublishNotification's auto-cancel builder that opens a back stack: the
 * parents of TabManagerActivity, then the screen chosen by type. Type 2 opens the snap screen, 1
 * opens a post with postType 1 and carId, and any other value opens a post with postType 0. If a
 * parent named in manifest metadata can't be resolved, this throws IllegalArgumentException.
 */
fun buildActivityNotification(
    context: Context,
    titleRes: Int,
    requestCode: Int,
    type: Int,
    carId: Long,
): NotificationCompat.Builder {
    val builder = buildPublishNotification(context, titleRes)
    val intents = mutableListOf<Intent>()
    // The walk starts from this component, but only its parents are added; TabManagerActivity
    // itself is not put on the stack.
    val component = ComponentName(context, TabManagerActivity::class.java)
    val insertIndex = intents.size
    try {
        // Each parent goes in at the same index, so the root activity ends up first.
        val firstParent = NavUtils.getParentActivityIntent(context, component)
        var parent = firstParent
        while (parent != null) {
            intents.add(insertIndex, parent)
            parent = NavUtils.getParentActivityIntent(context, parent.component!!)
        }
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
        // Only the first intent gets the task flags, so the launch clears any existing task and
        // puts the stack above home. A copy is flagged, which leaves the parent intent in the list
        // unchanged.
        intentArray[0] = Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        // With FLAG_UPDATE_CURRENT, a later call with the same requestCode updates the extras of
        // the existing PendingIntent, such as a new carId, instead of making a second one.
        builder.setContentIntent(PendingIntent.getActivities(context, requestCode, intentArray, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, null))
        return builder
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
        throw IllegalArgumentException(e)
    }
}

/**
 * Ongoing notification for work still running, on the same channel, icon and color as
 * buildPublishNotification. It can't be swiped or auto-dismissed, shows an indeterminate bar (max
 * 0, progress 0) and has a cancel action tied to this worker's id.
 */
fun buildCancelNotification(
    worker: RxWorker,
    context: Context,
    titleRes: Int,
): NotificationCompat.Builder {
    val cancelTitle = context.getString(R.string.publish_cancel)
    // WorkManager's own cancel intent for this work, handled by its foreground service
    val cancelPendingIntent = WorkManager.getInstance(context).createCancelPendingIntent(worker.id)
    val cancelAction = NotificationCompat.Action(0, cancelTitle, cancelPendingIntent)
    val builder = NotificationCompat.Builder(context, "publish2")
    builder.setSmallIcon(R.drawable.ic_notification_publish)
    builder.setSound(null)
    builder.setColor(context.getColor(R.color.publish_notification))
    builder.setAutoCancel(false)
    builder.setOngoing(true)
    builder.setContentTitle(context.getString(titleRes))
    builder.setProgress(0, 0, true)
    builder.addAction(cancelAction)
    return builder
}

/**
 * Base builder for a finished publish result: it is dismissed when tapped and can be swiped away.
 * buildActivityNotification adds the tap target.
 */
fun buildPublishNotification(
    context: Context,
    titleRes: Int,
): NotificationCompat.Builder {
    val title = context.getString(titleRes)
    val builder = NotificationCompat.Builder(context, "publish2")
    builder.setSmallIcon(R.drawable.ic_notification_publish)
    builder.setSound(null)
    builder.setColor(context.getColor(R.color.publish_notification))
    builder.setContentTitle(title)
    builder.setAutoCancel(true)
    builder.setOngoing(false)
    return builder
}

/**
 * Columns shared by both gallery save paths. Both timestamps come from currentTimeMillis, and the
 * MIME type matches the JPEG written by writeBitmapJpeg.
 */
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
    // Falls back to the given context when applicationContext is null; mode 0 is MODE_PRIVATE.
    return (applicationContext ?: context)
        .getSharedPreferences("com.google.firebase.messaging", 0)
}

fun writeBitmapJpeg(
    resolver: ContentResolver,
    uri: Uri,
    bitmap: Bitmap,
) {
    // If the resolver returns no stream, nothing is written and no error is raised. use closes the
    // stream even if compress throws, and 100 is the highest JPEG quality.
    resolver.openOutputStream(uri)?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
}

fun saveBitmapToGallery(
    context: Context,
    bitmap: Bitmap,
    name: String,
): Uri {
    // On API 29 and up, the row is inserted with is_pending 1 so other apps don't see the image
    // before its bytes are written; the flag is then cleared. Below 29, the file path goes into
    // _data and a media scan is requested instead.
    if (Build.VERSION.SDK_INT >= 29) {
        val relativePath = Environment.DIRECTORY_PICTURES + "/Drive"
        val values = createImageContentValues(name)
        values.put("relative_path", relativePath)
        values.put("is_pending", 1)
        val resolver = context.contentResolver
        val uri =
            resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)
                ?: throw RuntimeException("ContentResolver failed to insert image")
        writeBitmapJpeg(resolver, uri, bitmap)
        // Cleared so that the update changes only is_pending and doesn't rewrite the name or
        // dates.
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
        // For example, the name "trip" gives Pictures/Drive/trip.jpeg.
        val file = File(directory, "$name.jpeg")
        val values = createImageContentValues(name)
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

/**
 * Maps by ordinal, so the result depends on SortType's declaration order: 0 is date, 1 is name, 2
 * is count. Any further constant throws NoWhenBranchMatchedException.
 */
fun getSortTypeLabelRes(type: SortType): Int =
    when (type.ordinal) {
        0 -> R.string.sort_date
        1 -> R.string.sort_name
        2 -> R.string.sort_count
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Nulls sort first: (null, x) gives -1 and (x, null) gives 1. The identity check returns 0 for two
 * nulls or the same instance before compareTo is called.
 */
fun compareNullable(
    first: Comparable<Any?>?,
    second: Comparable<Any?>?,
): Int {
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
 * Inspects a copy, so the receiver buffer isn't consumed. Up to 16 code points are read from the
 * first 64 bytes. Any ISO control character that isn't whitespace, such as a NUL, gives false,
 * while tab and newline pass. An EOFException while decoding is also reported as false.
 */
fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // For example, a 10-byte buffer copies 10 bytes and a 500-byte buffer copies 64.
        val byteCount = if (size <= 64L) size else 64L
        copyTo(prefix, 0L, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}

/**
 * Always writes the same cache file, so each call overwrites the previous share image.
 * getUriForFile throws IllegalArgumentException if no path configured for the packageName +
 * ".fileprovider" authority covers this file.
 */
fun saveShareImage(
    context: Context,
    bitmap: Bitmap,
): Uri {
    val directory = File(context.cacheDir, "images")
    if (!directory.exists()) {
        directory.mkdirs()
    }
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
    // The class lookup runs once per process; after a failure, this call and every later call
    // return at once.
    if (!themedResourceCacheClassLoaded) {
        try {
            themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
        } catch (e: ClassNotFoundException) {
            Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
        }
        themedResourceCacheClassLoaded = true
    }
    val cls = themedResourceCacheClass ?: return

    if (!unthemedEntriesFieldLoaded) {
        try {
            // isAccessible is set so that get() can read the field even if it is not public.
            unthemedEntriesField = cls.getDeclaredField("mUnthemedEntries").apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
        }
        unthemedEntriesFieldLoaded = true
    }

    val field = unthemedEntriesField ?: return

    // If the field holds null or reading it is denied, nothing is cleared.
    val entries = try {
        field.get(cache) as LongSparseArray<*>?
    } catch (e: IllegalAccessException) {
        Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
        null
    } ?: return

    // Drops every unthemed entry, so later lookups through this cache find none of the cleared
    // values.
    entries.clear()
}
