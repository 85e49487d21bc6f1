/*
 * Sealed hierarchy for tracing payloads. Each subtype passes its type string to the base, and Gson
 * writes that string under "type". TracingApiDto records the result and timing of one API call,
 * and maps the base id and groupIds onto requestId and groupIdList. groupIdList has no
 * SerializedName, so its JSON key is the property name.
 */
package com.cysaria.domain.api.dto.request

import androidx.annotation.StringDef

import com.google.gson.annotations.SerializedName

/**
 * Base content of the tracing object which could be of any type.
 */
@Suppress("UnnecessaryAbstractClass", "ConstructorParameterNaming")
sealed class TracingContentDto(
    @field:SerializedName("type") val type: String,
) {
    /**
     * Content of the tracing API request.
     */
    data class TracingApiDto(
        @SerializedName("requestId") val requestId: String,
        @SerializedName("url") val url: String,
        @SerializedName("method") val method: String,
        @SerializedName("hasCookies") val hasCookies: Boolean,
        @SerializedName("tookMs") val tookMs: Long,
        @SerializedName("group") val group: Int? = null,
        @Suppress("PropertyName") val groupIdList: List<String>? = null,
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String?,
        @SerializedName("isError") val isError: Boolean,
        @SerializedName("timestamp") val timestamp: Double,
    ) : TracingContentDto(TYPE_API) {
        override val id: String get() = requestId
        override val groupIds: List<String>? get() = groupIdList

        fun isSuccessRequestOf(url: String): Boolean = this.url.contains(url) && !isError && code == 200

        /**
         * Prints only the identifying fields and leaves out timing, status and message.
         */
        override fun toString(): String =
            "TracingApiDto(requestId='$requestId', url='$url', method='$method', hasCookies=$hasCookies)"
    }

    abstract val id: String
    abstract val groupIds: List<String>?

    companion object {
        const val TYPE_API = "api"

        // The SOURCE-retained StringDef is checked by lint only and does nothing at runtime.
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(TYPE_API)
        annotation class TracingType
    }
}
