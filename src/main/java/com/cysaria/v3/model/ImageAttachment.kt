/*
 * Carries an image path, its size, list position and added flag.
 */
package com.cysaria.v3.model

data class ImageAttachment(
    val path: String,
    val width: Int,
    val height: Int,
    val position: Int,
    val isAdded: Boolean
)
