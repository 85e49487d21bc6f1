package com.cysaria.domain.api.dto.request

/** Запрос публикации снапа. */
data class CreateSnapRequest(
    private val albumId: String,
    private val text: String,
    private val photoIds: List<String>,
    private val silent: Boolean,
)
