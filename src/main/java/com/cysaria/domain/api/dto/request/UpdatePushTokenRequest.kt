/*
 * Request to register or deregister a push token, with an optional device id and environment.
 * Without SerializedName, the property names become the JSON keys.
 */
package com.cysaria.domain.api.dto.request

import androidx.annotation.StringDef

data class UpdatePushTokenRequest(
    val action: String,
    val platform: String,
    val token: String,
    val deviceId: String?,
    val environment: String?,
) {
    companion object {
        const val ACTION_REGISTER = "register"
        const val ACTION_DEREGISTER = "deregister"

        /**
         * Restricts action to the two constants at lint time only.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(ACTION_REGISTER, ACTION_DEREGISTER)
        annotation class Action
    }
}
