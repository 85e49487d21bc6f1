package com.cysaria.v3.auth.domain

import com.cysaria.domain.prefs.ApiPrefs
import com.cysaria.domain.prefs.UpdatePrefs
import com.cysaria.v3.user.domain.UserIdStorage
import app.wiring.DbProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearAuthUseCase(
    private val userIdStorage: UserIdStorage,
    private val apiPrefs: ApiPrefs,
    private val updatePrefs: UpdatePrefs,
    private val ormDb: DbProvider,
) {

    /**
     * Resets stored identity, pending update state and the push token (registered again at the
     * next sign-in), then wipes every database table; runs on IO because preferences and the
     * database are touched.
     */
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            // No stored user id is the signed-out state that IsAuthorized maps to false.
            userIdStorage.clear()
            updatePrefs.clearUserData()

            apiPrefs.pushToken = null

            // clear database
            ormDb.getInstance().clearAllTables()
        }
    }
}
