/*
 * Exception for an API request that failed with HTTP status 502.
 */
package com.cysaria.domain.api.exception

class ApiBadGatewayException(requestUrl: String, requestId: String) :
    ApiHttpException(requestUrl, requestId, 502)
