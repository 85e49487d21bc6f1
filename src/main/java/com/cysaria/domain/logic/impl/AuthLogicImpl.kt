package com.cysaria.domain.logic.impl

import com.cysaria.domain.api.ApiConfig
import com.cysaria.domain.api.dto.request.UpdatePushTokenRequest
import com.cysaria.domain.api.retrofit.Drive2Api
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.prefs.ApiPrefs
import com.cysaria.v3.auth.domain.IsAuthorized
import logging.AppLogger
import rx.Observable

class AuthLogicImpl(
    private val isAuthorized: IsAuthorized,
    private val api: Drive2Api,
    private val apiConfig: ApiConfig,
    private val apiPrefs: ApiPrefs
) : AuthLogic {

    override fun isAuthorized(): Boolean {
        return isAuthorized.prefs.preferences.getString("user_id", null) != null
    }

    override fun updatePushToken(token: String): Observable<Boolean> =
        if (token.isEmpty()) {
            AppLogger.logError(IllegalArgumentException("Push Token was empty."))
            Observable.just(false)
        } else {
            Observable.fromCallable { isAuthorized() }
                .flatMap { isAuth ->
                    if (isAuth) {
                        updatePushTokenObservable(token)
                    } else {
                        Observable.just(false)
                    }
                }
        }

    private fun updatePushTokenObservable(pushToken: String): Observable<Boolean> {
        val previousPushToken = apiPrefs.pushToken
        if (pushToken == previousPushToken) {
            return Observable.just(false)
        }
        return Observable.zip(
            deregisterPushToken(previousPushToken),
            registerPushToken(pushToken),
            { _, registered ->
                registered
            }
        ).doOnNext { result ->
            if (result) {
                apiPrefs.pushToken = pushToken
            }
        }
    }

    private fun registerPushToken(pushToken: String): Observable<Boolean> {
        return api.updatePushToken(
            UpdatePushTokenRequest("register", apiConfig.authPlatform, pushToken,
                apiPrefs.installId, apiConfig.environment)
        )
    }

    private fun deregisterPushToken(pushToken: String?): Observable<Boolean> {
        return if (pushToken != null) {
            api.updatePushToken(
                UpdatePushTokenRequest("deregister", apiConfig.authPlatform, pushToken,
                    apiPrefs.installId, apiConfig.environment)
            )
        } else {
            Observable.just(false)
        }
    }
}
