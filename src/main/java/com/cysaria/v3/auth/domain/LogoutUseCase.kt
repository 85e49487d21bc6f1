package com.cysaria.v3.auth.domain

import api.PublicApi
import com.cysaria.domain.api.dto.request.LogoutRequest
import com.cysaria.domain.prefs.ApiPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

class LogoutUseCase(
    private val publicApi: PublicApi,
    private val apiPrefs: ApiPrefs,
    private val clearAuth: ClearAuthUseCase,
) {

    /**
     * Called on the user logout.
     *
     * Calls the logout endpoint and clears all collected user data.
     */
    suspend fun execute() {
        // Logout errors are logged and swallowed so local auth data is always cleared, even
        // offline.
        withContext(Dispatchers.IO) {
            try {
                publicApi.logout(
                    LogoutRequest(
                    appToken = apiPrefs.pushToken ?: "",
                    )
                )
            } catch (exception: Exception) {
                AppLogger.logError(exception)
            }

            // Runs after the logout call because that call reads the push token, which this clears.
            clearAuth.execute()
        }
    }
}
