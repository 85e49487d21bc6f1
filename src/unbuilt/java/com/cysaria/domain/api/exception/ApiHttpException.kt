/*
 * Open base for HTTP-status failures; isAuthException is true only when the code is 401.
 */
package com.cysaria.domain.api.exception

open class ApiHttpException(requestUrl: String, requestId: String, code: Int) :
    NetworkRequestException(requestUrl, requestId, code) {
    val isAuthException: Boolean
        get() = code == 401
}
