/*
 * Exception for an API request that failed with HTTP status 429.
 */
package com.cysaria.domain.api.exception

class ApiTooManyRequestsException(
    requestUrl: String,
    requestId: String
) : ApiHttpException(requestUrl, requestId, 429)
