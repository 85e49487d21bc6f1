/*
 * Turns the stored user id stream into a signed-in flag: flow is true whenever the id is non-null,
 * and changedFlow repeats that flag but drops consecutive duplicates.
 */
package com.cysaria.v3.auth.domain

import com.cysaria.v3.user.domain.UserIdStorage
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.mapLatest

class IsAuthorized(val prefs: UserIdStorage) {

    @OptIn(ExperimentalCoroutinesApi::class)
    val flow = prefs.userIdFlow().mapLatest { it != null }

    // Emits the authorization state only when it differs from the previous one
    val changedFlow = kotlinx.coroutines.flow.flow {
        // Starts as null, so the first value from flow is always emitted, whether true or false.
        var isAuthorizedPrev: Boolean? = null

        this@IsAuthorized.flow.collect { isAuthorizedNew ->
            if (isAuthorizedNew != isAuthorizedPrev) {
                isAuthorizedPrev = isAuthorizedNew
                emit(isAuthorizedNew)
            }
        }
    }
}
