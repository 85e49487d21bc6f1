package com.cysaria.v3.reception

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.api.dto.response.SocialLoginDataDto
import com.cysaria.v3.auth.domain.LoginUseCase
import com.cysaria.v3.auth.social.SocialCredentials
import kotlinx.coroutines.launch

/**
 * Signs in with the auth token the site's reception page hands over, or with the credentials of a
 * social network; the outcome arrives as [AuthEvents].
 */
class AuthViewModel(val loginUseCase: LoginUseCase) : BaseViewModel() {

    fun handleAuthToken(authToken: String, redirectUrl: String?) {
        // In viewModelScope the sign-in outlives a recreated screen but stops when the view model
        // is cleared.
        viewModelScope.launch {
            // login takes a non-null redirect, so a missing one is passed as empty.
            login(authToken, redirectUrl.orEmpty())
        }
    }

    /**
     * The third credential is the user's id in the network; the token's lifetime is not known
     * here, so none is sent.
     */
    fun socialLogin(credentials: SocialCredentials) {
        // Argument order follows SocialLoginDataDto: the token first, then the lifetime slot, left
        // null.
        val data = SocialLoginDataDto(credentials.socialToken, null, credentials.socialName, credentials.socialEmail)
        viewModelScope.launch {
            socialLogin(credentials, data)
        }
    }
}
