package com.cysaria.v3.reception

/**
 * Catches every Throwable, so a failed login always ends in AuthFailure after ShowLoading.
 */
private suspend fun AuthViewModel.login(
    authToken: String,
    redirectUrl: String
) = try {
    postEvent(AuthEvents.ShowLoading)
    loginUseCase.login(authToken)
    postEvent(AuthEvents.AuthSuccess(redirectUrl))
} catch (e: Throwable) {
    e.report()
    postEvent(AuthEvents.AuthFailure(e))
}
