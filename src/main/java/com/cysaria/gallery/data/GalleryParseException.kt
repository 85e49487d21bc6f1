/*
 * Exception for a failed gallery parse, carrying the whole input JSON in its message.
 */
package com.cysaria.gallery.data

class GalleryParseException(
    private val json: String,
    throwable: Throwable
) : Exception(throwable) {

    override val message: String
        get() = "Failed to parse Gallery JSON (json: $json)"
}
