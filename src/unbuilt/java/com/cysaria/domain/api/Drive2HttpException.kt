/*
 * IOException carrying an HTTP status and request id, with message "code:reason", e.g.
 * "401:Unauthorized".
 */
package com.cysaria.domain.api

import java.io.IOException
import java.net.HttpURLConnection

class Drive2HttpException(
        val code: Int,
        reason: String,
        val requestId: String = ""
) : IOException("$code:$reason") {
    val isAuthException: Boolean
        get() = code == HttpURLConnection.HTTP_UNAUTHORIZED
}
