/*
 * Runs the same loading, success and failure flow, but the redirect URL comes back from the social
 * login call and may be null.
 */
package com.cysaria.v3.reception

import com.cysaria.domain.api.dto.response.SocialLoginDataDto
import com.cysaria.v3.auth.social.SocialCredentials
import logging.AppLogger

internal suspend fun AuthViewModel.socialLogin(
    socialAuthResult: SocialCredentials,
    data: SocialLoginDataDto
) = try {
    postEvent(AuthEvents.ShowLoading)
    // Only the social ID from the credentials is passed on.
    val redirectUrl: String? = loginUseCase.socialLogin(socialAuthResult.socialId, data)
    postEvent(AuthEvents.AuthSuccess(redirectUrl))
} catch (e: Throwable) {
    AppLogger.e(e)
    postEvent(AuthEvents.AuthFailure(e))
}
