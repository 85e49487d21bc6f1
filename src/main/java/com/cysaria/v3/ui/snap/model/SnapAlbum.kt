/*
 * Holds one album's data and derives its thumbnail fields from the first cover image, with
 * fallbacks when cover is empty.
 */
package com.cysaria.v3.ui.snap.model

import android.graphics.Color
import com.cysaria.logic.api.model.Image

data class SnapAlbum(
    val id: String,
    val title: String,
    val cover: List<Image>,
    val count: Int,
    val hidden: Boolean,
    val full: Boolean
) {
    fun getThumbnail(): String? = if (cover.isNotEmpty()) cover[0].thumbnail else null

    fun getThumbnailUrl(): String? {
        val size = 48
        // An empty URL at size 48 becomes null, the same as having no cover.
        return if (cover.isNotEmpty()) cover[0].getImageUrlByType(size).ifEmpty { null } else null
    }

    fun getThumbnailColor(): Int = if (cover.isNotEmpty()) cover[0].getThumbnailColor() else Color.GRAY
}
