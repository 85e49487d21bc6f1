/*
 * Exception whose message names the URL whose gallery JSON was empty.
 */
package com.cysaria.gallery.data

class GalleryJsonEmptyException(
    private val url: String
) : Exception() {

    override val message: String
        get() = "$url Gallery JSON is empty."
}
