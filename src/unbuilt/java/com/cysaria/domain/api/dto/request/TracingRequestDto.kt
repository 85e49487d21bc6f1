package com.cysaria.domain.api.dto.request

import serialization.JsonName

/**
 * Tracing data packed in the request object.
 */
data class TracingRequestDto(
    @JsonName("events") val events: List<TracingRecordDto>,
    val index: Int,
)
