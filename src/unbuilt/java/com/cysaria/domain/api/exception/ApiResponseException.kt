/*
 * Carries an API error code plus optional reason strings, and appends the reasons to the base
 * request message when there are any.
 */
package com.cysaria.domain.api.exception

class ApiResponseException(
    requestUrl: String,
    requestId: String,
    code: Int,
    private val reasons: List<String>? = emptyList()
) : NetworkRequestException(requestUrl, requestId, code) {

    override val message: String
        get() = buildString {
            append(super.message)
            val reason = buildReasonString()
            // Example: reasons ["a", null, "b"] add " (Reason: a, b) "; null or empty reasons
            // leave the base message unchanged.
            if (!reason.isNullOrEmpty()) {
                append(" (Reason: ")
                append(reason)
                append(") ")
            }
        }

    private fun buildReasonString(): String? =
        reasons?.filterNotNull()?.joinToString()

    companion object {
        const val ERROR_API_NULL_RESPONSE = 100
    }
}
