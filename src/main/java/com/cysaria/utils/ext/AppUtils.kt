/*
 * Extension helpers that watch and query the device's external image collection, turn errors into
 * user-facing messages, and combine window insets into one padding. The change flow only signals
 * that something changed, so a collector is expected to run queryImages again on each emission.
 * The error mapper checks exception types in order and uses the first match. The two inset helpers
 * take the larger value of system bars and display cutout for each edge, and only one of them also
 * counts the keyboard.
 */
package com.cysaria.utils.ext

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import android.util.AndroidRuntimeException
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.cysaria.R
import com.cysaria.domain.api.exception.ImageProcessingException
import com.cysaria.domain.api.exception.PublishImageException
import com.cysaria.network.NetworkRequestException
import com.cysaria.network.NoInternetException
import com.cysaria.network.api.ApiResponseException
import com.cysaria.v3.ui.image.image.data.Image
import java.io.File
import java.io.FileNotFoundException
import kotlin.math.max
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits once right away, then on every change of the external images collection.
fun ContentResolver.contentChangesFlow(): Flow<Long> {
  val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
  return callbackFlow {
    trySend(0L)
    val observer = ContentChangeObserver(0, this)
    // Descendant notifications are on, so a change to a single image URI under the collection also
    // triggers an emission.
    registerContentObserver(uri, true, observer)
    // The flow stays open until the collector cancels, and the observer is then unregistered so it
    // does not outlive the collection.
    awaitClose { unregisterContentObserver(observer) }
  }
}

/**
 * The JPEG and PNG images of the device, newest first, from the folder [folderPath] or from all
 * folders when it is null. Empty files are left out.
 */
fun ContentResolver.queryImages(folderPath: String?): List<Image> {
  val projection = arrayOf(
    MediaStore.Images.Media.DATA,
    MediaStore.Images.Media.DISPLAY_NAME,
    MediaStore.Images.Media.DATE_ADDED,
    MediaStore.Images.Media.WIDTH,
    MediaStore.Images.Media.HEIGHT,
  )
  // The three placeholders are filled in order from the MIME type array passed to query below.
  val selection = "${MediaStore.Images.Media.SIZE}>0 AND ${MediaStore.Images.Media.MIME_TYPE} IN (?,?,?)"
  val images = ArrayList<Image>()
  query(
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    projection,
    selection,
    arrayOf("image/jpeg", "image/png", "image/jpg"),
    "${MediaStore.Images.Media.DATE_ADDED} DESC"
  )?.use { cursor ->
    while (cursor.moveToNext()) {
      // Column indices follow the projection order: 0 path, 1 display name, 2 date added, 3 width,
      // 4 height. Rows without a path are skipped.
      val path = cursor.getString(0) ?: continue
      // A folder is the directory the file lies in; its subfolders are folders of their own.
      if (folderPath != null && File(path).parent != folderPath) continue
      // A missing display name becomes an empty string rather than dropping the row.
      images.add(Image(cursor.getInt(3), cursor.getInt(4), cursor.getLong(2), cursor.getString(1).orEmpty(), path))
    }
  }
  return images
}

/**
 * The first matching branch wins, so an exception that fits several branches gets the earlier
 * message.
 */
fun Throwable.getErrorMessage(context: Context): String = when (this) {
  is NoInternetException -> context.getString(R.string.error_no_internet)
  is NetworkRequestException -> {
    val message = when (this) {
      is ApiResponseException -> firstError ?: context.getString(R.string.error_network)
      else -> context.getString(R.string.error_network)
    }
    // The suffix holds the last six characters of the request id and the code, e.g. requestId
    // "req-0042abcd" and code 503 give "<message> [42abcd-503]".
    val builder = StringBuilder(message).append(" [")
    // With an empty request id only the code is shown, e.g. " [503]".
    if (requestId.isNotEmpty()) {
      builder.append(requestId.takeLast(6)).append("-")
    }
    builder.append(code.toString()).append("]")
    builder.toString()
  }
  is PublishImageException -> context.getString(R.string.error_publish_image)
  is ImageProcessingException -> {
    val errorMessage = context.getString(R.string.error_image_processing)
    // The processing code is appended in brackets after the generic message.
    val errorDetails = " [$code]"
    "$errorMessage$errorDetails"
  }
  is FileNotFoundException -> context.getString(R.string.error_file_not_found)
  is AndroidRuntimeException -> context.getString(R.string.error_android_runtime)
  else -> context.getString(R.string.error_unknown, javaClass.simpleName.replace("Exception", ""))
}

/**
 * Each edge takes the largest of the system bar and cutout insets, and the bottom edge also takes
 * the keyboard height.
 */
fun WindowInsetsCompat.getSystemBarsMaxInsets(): Insets {
  val sInsets = getInsets(WindowInsetsCompat.Type.systemBars())
  val cInsets = getInsets(WindowInsetsCompat.Type.displayCutout())
  val iInsets = getInsets(WindowInsetsCompat.Type.ime())

  val lMax = max(sInsets.left, cInsets.left)
  val tMax = max(sInsets.top, cInsets.top)
  val rMax = max(sInsets.right, cInsets.right)
  // The keyboard only counts for the bottom edge.
  val bMax = max(sInsets.bottom, max(cInsets.bottom, iInsets.bottom))

  // A negative bottom value is turned into 0.
  return Insets.of(lMax, tMax, rMax, if (bMax >= 0) bMax else 0)
}

/**
 * Unlike getSystemBarsMaxInsets, the keyboard is ignored here, so content can sit under an open
 * keyboard.
 */
fun WindowInsetsCompat.getMaxInsets(): Insets {
  val sInsets = getInsets(WindowInsetsCompat.Type.systemBars())
  val cInsets = getInsets(WindowInsetsCompat.Type.displayCutout())

  val lMax = max(sInsets.left, cInsets.left)
  val tMax = max(sInsets.top, cInsets.top)
  val rMax = max(sInsets.right, cInsets.right)
  val bMax = max(sInsets.bottom, cInsets.bottom)

  return Insets.of(lMax, tMax, rMax, bMax)
}
