/*
 * Records where an image sits and when it was added.
 */
package com.cysaria.v3.model

data class ImageDataDto(val bucket: String, val path: String, val dateAdded: Long) {
    /**
     * For "a/b/c.jpg" this is "a/b"; a path without a slash gives the whole path.
     */
    val folder: String = path.substringBeforeLast("/")
}
