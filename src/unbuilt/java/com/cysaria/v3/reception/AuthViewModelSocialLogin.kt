package com.cysaria.v3.reception

import com.cysaria.domain.api.dto.response.SocialLoginDataDto
import com.cysaria.v3.auth.social.SocialCredentials

/**
 * Redirect URL comes from the social login call, not the caller; any failure reports the error and
 * posts AuthFailure instead.
 */
private suspend fun AuthViewModel.socialLogin(
    socialAuthResult: SocialCredentials,
    data: SocialLoginDataDto
) = try {
    postEvent(AuthEvents.ShowLoading)
    val redirectUrl: String = loginUseCase.socialLogin(socialAuthResult.socialId, data)
    postEvent(AuthEvents.AuthSuccess(redirectUrl))
} catch (e: Throwable) {
    e.report()
    postEvent(AuthEvents.AuthFailure(e))
}
