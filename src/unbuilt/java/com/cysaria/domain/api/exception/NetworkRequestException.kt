/*
 * Abstract base that holds a request's URL, id and error code, all of which go into its message.
 */
package com.cysaria.domain.api.exception

abstract class NetworkRequestException(
    private val requestUrl: String,
    val requestId: String,
    val code: Int
) : NetworkException() {
    override val message: String
        get() = "Received $code error while requesting $requestUrl with id: $requestId"
}
