/*
 * Request body for a push token action on one device and platform, where the token may be null.
 */
package com.cysaria.domain.api.dto.request

import json.JsonName

data class GcmTokenInfoDto(
    @field:JsonName("action")
    val pushAction: String,
    @field:JsonName("deviceId")
    val deviceId: String,
    @field:JsonName("platform")
    val platform: String,
    @field:JsonName("token")
    val token: String?
) {

    companion object {
        const val ACTION_DEREGISTER = "deregister"
        const val ACTION_REGISTER = "register"

        /**
         * SOURCE retention keeps this marker annotation out of the compiled classes.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Action
    }
}
