package com.cysaria.domain.api.dto.request

import serialization.JsonName

/**
 * Single tracing data record.
 */
data class TracingRecordDto(
    @JsonName("severity") val severity: Int = 5,
    @JsonName("platform") val platform: String,
    @JsonName("osVersion") val osVersion: String,
    @JsonName("build") val buildNumber: String,
    @JsonName("content") val content: TracingContentDto,
) {
    /**
     * Prints only severity and content, leaving platform, OS version and build out of logs.
     */
    override fun toString(): String = "TracingRecordDto(severity=$severity, content=$content)"
}
