package com.cysaria.domain.api.dto.response

import com.cysaria.logic.api.model.Image

/**
 * Summarizes one snap album; full is nullable, so a missing value stays distinct from false.
 */
data class SnapAlbumDto(
        val id: String,
        val title: String,
        val cover: List<Image>,
        val count: Int,
        val hidden: Boolean,
        val full: Boolean?
)
