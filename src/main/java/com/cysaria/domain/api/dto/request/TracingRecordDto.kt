/*
 * A single tracing event that wraps a TracingContentDto with a severity (default 5), platform, OS
 * version and build number, the last written under "build".
 */
package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Single tracing data record.
 */
data class TracingRecordDto(
    @SerializedName("severity") val severity: Int = 5,
    @SerializedName("platform") val platform: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("build") val buildNumber: String,
    @SerializedName("content") val content: TracingContentDto,
) {
    /**
     * Omits platform, OS version and build.
     */
    override fun toString(): String = "TracingRecordDto(severity=$severity, content=$content)"
}
