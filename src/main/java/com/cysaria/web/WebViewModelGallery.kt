/*
 * Parses gallery JSON off the main thread and reports either ShowGallery or ShowGalleryError to
 * the view model's event channel. The isEscaped flag decides which parser method reads the text.
 */
package com.cysaria.web

import androidx.lifecycle.viewModelScope
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.data.GalleryJsonParser
import com.cysaria.gallery.data.GalleryParseException
import com.cysaria.v3.arch.sendEventToChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun WebViewModel.showGallery(isEscaped: Boolean, json: String) {
    viewModelScope.launch {
        // Only GalleryParseException becomes an error event; any other exception leaves the
        // coroutine.
        try {
            // Parsing runs on Dispatchers.Default; the send below runs back in the launch's own
            // context.
            val gallery = withContext(Dispatchers.Default) {
                parseGallery(json, isEscaped)
            }
            sendEventToChannel(ShowGallery(gallery))
        }
        catch (e: GalleryParseException) {
            sendEventToChannel(ShowGalleryError.INSTANCE)
        }
    }
}

private fun parseGallery(json: String, isEscaped: Boolean): Gallery {
    val jsonParser = GalleryJsonParser()
    val gallery = if(isEscaped) {
        jsonParser.fromEscapedJson(json)
    }
    else {
        jsonParser.fromJson(json)
    }
    return gallery
}
