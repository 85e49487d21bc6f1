/*
 * API image whose missing width or height reads as zero.
 */
package com.cysaria.logic.api.model

/**
 * Модель изображения из API.
 */
data class ImageItem(
    val url: String,
    val w: Int?,
    val h: Int?
) {
    val width: Int get() = w ?: 0
    val height: Int get() = h ?: 0
}
