/*
 * Signs a user in, either with an authorization key or with a social network token. Each path
 * builds a request from its input plus the ApiConfig credentials and sends it through PublicApi.
 * DtoMapper turns the response into an Update. That Update goes to UpdateUseCase together with
 * UserIdStorage on the IO dispatcher. The social path may receive no Update, yet it still returns
 * the redirect url.
 */
package com.cysaria.v3.auth.domain

import android.content.Context
import api.PublicApi
import com.cysaria.domain.api.ApiConfig
import com.cysaria.domain.api.dto.request.LoginRequest
import com.cysaria.domain.api.dto.request.SocialLoginRequest
import com.cysaria.domain.api.dto.response.SocialLoginDataDto
import com.cysaria.domain.logic.DtoMapper
import com.cysaria.update.domain.UpdateUseCase
import com.cysaria.v3.model.Update
import com.cysaria.v3.user.domain.UserIdStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginUseCase(
    private val context: Context,
    private val publicApi: PublicApi,
    private val apiConfig: ApiConfig,
    private val userIdStorage: UserIdStorage,
    private val update: UpdateUseCase,
) {

    /**
     * Any exception from the request or the mapping reaches the caller before saveLogin runs, so
     * nothing is stored for a failed login.
     */
    suspend fun login(authorizationKey: String) {
        val body = LoginRequest(
            authorizationKey,
            apiConfig.authKeyId,
            apiConfig.authKeyValue,
            apiConfig.authPlatform,
            apiConfig.environment,
        )

        val response = publicApi.login(body)

        val update = DtoMapper.createUpdate(response)

        saveLogin(update)
    }

    /**
     * @return redirect url of the social login result
     */
    suspend fun socialLogin(network: String, socialData: SocialLoginDataDto): String? {
        val body = SocialLoginRequest(
            apiConfig.authKeyId,
            apiConfig.authKeyValue,
            apiConfig.authPlatform,
            apiConfig.environment,
            network,
            socialData.accessToken,
            socialData.expiresIn,
            socialData.userId,
            // no email is sent for vkontakte
            when (network) {
                "vkontakte" -> null
                else -> socialData.email
            }
        )

        val response = publicApi.socialLogin(body)

        val result = DtoMapper.createSocialLoginUpdate(response)

        // Without an update nothing is saved; the redirect url is still returned and may itself be
        // null.
        result.update?.let { socialLoginSuccessData ->
            saveLogin(socialLoginSuccessData)
        }

        return result.redirectUrl
    }

    /**
     * Only the persisting step moves to IO; the API calls above run in the caller's coroutine
     * context.
     */
    private suspend fun saveLogin(update: Update) {
        withContext(Dispatchers.IO) {
            // The qualifier is required because the parameter named update shadows the
            // UpdateUseCase property.
            this@LoginUseCase.update.execute(context, userIdStorage, update)
        }
    }
}
