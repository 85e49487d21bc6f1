/*
 * Turns gallery JSON into a Gallery with Gson, wrapping Gson parse errors in GalleryParseException
 * with the input text.
 */
package com.cysaria.gallery.data

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

class GalleryJsonParser {

    private val gson = Gson()

    fun fromJson(galleryJson: String): Gallery {
        return try {
            gson.fromJson(
                /* json = */ galleryJson,
                /* typeOfT = */ TypeToken.get(Gallery::class.java))
        } catch (decodeException: JsonParseException) {
            throw GalleryParseException(galleryJson, decodeException)
        }
    }

    fun fromEscapedJson(galleryJson: String): Gallery {
        return try {
            // The input is a JSON string literal; decoding it yields inner JSON text for fromJson,
            // whose own GalleryParseException passes through unwrapped.
            val json = gson.fromJson(
                /* json = */ galleryJson,
                /* typeOfT = */ TypeToken.get(String::class.java))
            fromJson(json!!)
        } catch (decodeException: JsonParseException) {
            throw GalleryParseException(galleryJson, decodeException)
        }
    }
}
