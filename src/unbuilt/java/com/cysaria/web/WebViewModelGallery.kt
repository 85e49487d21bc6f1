package com.cysaria.web

import androidx.lifecycle.viewModelScope
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.data.GalleryJsonParser
import com.cysaria.gallery.data.GalleryParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun WebViewModel.showGallery(json: String, isEscaped: Boolean) {
    viewModelScope.launch {
        try {
            // Parsing runs off the main thread; the result is posted back from the view-model
            // scope.
            val gallery = withContext(Dispatchers.Default) {
                parseGallery(json, isEscaped)
            }
            postEvent(GalleryAction(gallery))
        }
        catch (e: GalleryParseException) {
            postEvent(ShowGalleryError)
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
