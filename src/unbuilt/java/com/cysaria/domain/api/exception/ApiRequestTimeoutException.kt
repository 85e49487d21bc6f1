/*
 * Exception for an API request that failed with HTTP status 408.
 */
package com.cysaria.domain.api.exception

class ApiRequestTimeoutException(requestUrl: String, requestId: String) :
    ApiHttpException(requestUrl, requestId, 408)
