package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Tracing data packed in the request object.
 */
data class TracingRequestDto(
    @SerializedName("events") val events: List<TracingRecordDto>,
    val index: Int,
)
