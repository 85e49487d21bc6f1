/*
 * Posts loading, logs in with the token, then posts success with the caller's redirect URL; any
 * throwable is logged and posted as failure.
 */
package com.cysaria.v3.reception

import logging.AppLogger

internal suspend fun AuthViewModel.login(
    authToken: String,
    redirectUrl: String
) = try {
    postEvent(AuthEvents.ShowLoading)
    loginUseCase.login(authToken)
    postEvent(AuthEvents.AuthSuccess(redirectUrl))
} catch (e: Throwable) {
    AppLogger.e(e)
    postEvent(AuthEvents.AuthFailure(e))
}
