package com.cysaria.domain.api.dto.response

/**
 * Bundles the snap albums with title and text length bounds; the limit flag may be null.
 */
data class SnapsInfoDto(
        val albums: List<SnapAlbumDto>,
        val albumsLimitReached: Boolean?,
        val albumTitleMin: Int,
        val albumTitleMax: Int,
        val snapTextMax: Int
)
