package com.cysaria.domain.api.dto.request

/** Запрос создания альбома. */
data class CreateSnapAlbumRequest(
    val title: String,
    val hidden: Boolean,
)
