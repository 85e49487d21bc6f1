/*
 * Album model whose thumbnail getters read only the first cover image and fall back when the cover
 * list is empty.
 */
package com.cysaria.domain.model

import android.graphics.Color
import com.cysaria.logic.api.model.Image

data class SnapAlbum (
    val id: String,
    val title: String,
    val cover: List<Image>,
    val count: Int,
    val hidden: Boolean,
    val full: Boolean
) {

    val thumbnailUrl: String?
        get() = if (!cover.isEmpty()) {
            // Asks the first image for its URL of type 48.
            val imageUrlSrc = cover[0].getImageUrlByType(48)
            // An empty URL becomes null, so callers handle one absent case.
            if (imageUrlSrc.isEmpty()) null else imageUrlSrc
        } else null

    val thumbnailColor: Int
        get() {
        return if (!cover.isEmpty()) {
            cover[0].thumbnailColor
        } else {
            // Gray placeholder when there is no cover.
            Color.GRAY
        }
    }

    val thumbnail: String?
        get() = if (!cover.isEmpty()) cover[0].thumbnail else null
}
