package com.cysaria.utils.ext

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import android.util.AndroidRuntimeException
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.cysaria.domain.api.exception.ImageProcessingException
import com.cysaria.domain.api.exception.PublishImageException
import com.cysaria.network.NetworkRequestException
import com.cysaria.network.NoInternetException
import com.cysaria.network.api.ApiResponseException
import java.io.FileNotFoundException
import kotlin.math.max
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits once right away, then on every change of the external images collection.
fun ContentResolver.contentChangesFlow(): Flow<Long> {
  val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
  return callbackFlow {
    // The initial 0 makes collectors load once before any change arrives; the value itself carries
    // no meaning.
    trySend(0L)
    val observer = ContentChangeObserver(0, this)
    // Passing true also reports changes to descendant URIs of the collection, not just the
    // collection URI itself.
    registerContentObserver(uri, true, observer)
    // Unregisters when the collector cancels, so the observer never outlives the flow.
    awaitClose { unregisterContentObserver(observer) }
  }
}

fun Throwable.getErrorMessage(context: Context): String = when (this) {
  is NoInternetException -> context.getString(2131886244)
  is NetworkRequestException -> {
    val message = when (this) {
      is ApiResponseException -> firstError ?: context.getString(2131886248)
      else -> context.getString(2131886248)
    }
    val builder = StringBuilder(message).append(" [")
    if (requestId.isNotEmpty()) {
      // Only the last six characters are kept, e.g. "abc123456789" with code 500 gives "message
      // [456789-500]".
      builder.append(requestId.takeLast(6)).append("-")
    }
    // The code is always appended, so an empty request id gives "message [500]".
    builder.append(code.toString()).append("]")
    builder.toString()
  }
  is PublishImageException -> context.getString(2131886243)
  is ImageProcessingException -> {
    val errorMessage = context.getString(2131886242)
    val errorDetails = " [$code]"
    "$errorMessage$errorDetails"
  }
  is FileNotFoundException -> context.getString(2131886240)
  is AndroidRuntimeException -> context.getString(2131886238)
  else -> context.getString(2131886249, javaClass.simpleName.replace("Exception", ""))
}

fun WindowInsetsCompat.getSystemBarsMaxInsets(): Insets {
  val sInsets = getInsets(WindowInsetsCompat.Type.systemBars())
  val cInsets = getInsets(WindowInsetsCompat.Type.displayCutout())
  val iInsets = getInsets(WindowInsetsCompat.Type.ime())

  val lMax = max(sInsets.left, cInsets.left)
  val tMax = max(sInsets.top, cInsets.top)
  val rMax = max(sInsets.right, cInsets.right)
  // The keyboard only counts for the bottom edge.
  val bMax = max(sInsets.bottom, max(cInsets.bottom, iInsets.bottom))

  // Negative bottom values are clamped to zero; the other edges are not.
  return Insets.of(lMax, tMax, rMax, if (bMax >= 0) bMax else 0)
}

/**
 * Same as getSystemBarsMaxInsets but ignores the keyboard, so the bottom stays put while typing.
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
