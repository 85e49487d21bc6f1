package files

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Copies the content at [uri] (an image another app shares) into a file of the app's cache, so the
 * snap screen can read it after the sharing app's grant ends. Null when the content can't be
 * opened.
 */
fun uriToFile(context: Context, uri: Uri): File? {
    val resolver = context.contentResolver
    // jpg is used when the type or its extension is unknown.
    val extension = resolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
    val input = resolver.openInputStream(uri) ?: return null
    val file = File(context.cacheDir, "shared_${System.currentTimeMillis()}.$extension")
    // use closes both streams even when copying throws; the exception then reaches the caller.
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file
}
