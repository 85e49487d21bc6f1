/*
 * Exception for an API request that failed with HTTP status 403.
 */
package com.cysaria.domain.api.exception

class ApiForbiddenException(requestUrl: String, requestId: String) :
    ApiHttpException(requestUrl, requestId, 403)
