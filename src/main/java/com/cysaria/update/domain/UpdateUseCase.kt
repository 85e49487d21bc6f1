/*
 * Keeps the stored user profile, cars, snaps and web addresses in step with the server while the
 * user is signed in. The authorization flow turns polling on and off. Each fetched update goes
 * through saveUpdateInfo before it is emitted. Collecting the flow also runs a business-account
 * check that can clear authorization.
 */
package com.cysaria.update.domain

import android.app.backup.BackupManager
import android.content.Context
import api.UserApi
import com.cysaria.domain.logic.DtoMapper
import com.cysaria.domain.model.CarsInfo
import com.cysaria.domain.model.WebAddressMap
import com.cysaria.domain.prefs.ApiPrefs
import com.cysaria.domain.prefs.UpdatePrefs
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.model.Update
import com.cysaria.v3.user.domain.UserIdStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import logging.AppLogger

class UpdateUseCase(
    isAuthorized: IsAuthorized,
    private val userApi: UserApi,
    private val updatePrefs: UpdatePrefs,
    private val apiPrefs : ApiPrefs,
    private val clearAuth: ClearAuthUseCase
) {
    // While authorized, polls for updates every 10 seconds; failures are logged and polling goes on.
    val flow: Flow<Update> = isAuthorized.flow
        .flatMapLatest {
            // flatMapLatest cancels the running loop whenever authorization changes, so polling
            // stops at its next suspension point.
            if (it) {
                flow {
                    while (true) {
                        try {
                            // getUpdate saves to prefs before emit, so collectors see storage
                            // already updated.
                            emit(getUpdate())
                        } catch (e: Throwable) {
                            AppLogger.e(e)
                        }
                        delay(10000L)
                    }
                }
            } else emptyFlow()
        }
        .onEach {
            val businessName = it.user.businessName
            val businessAccount = apiPrefs.isBusinessAccount()
            // Null means no account type has been recorded yet. The first update stores business
            // when businessName is non-empty.
            if (businessAccount == null) {
                apiPrefs.setBusinessAccount(!businessName.isNullOrEmpty())
            } else {
                // The stored account type no longer matches the profile: reset it and log out.
                if(businessAccount == businessName.isNullOrEmpty()) {
                    // Clearing to null lets the next signed-in update record the type afresh.
                    apiPrefs.setBusinessAccount(null)
                    clearAuth.execute()
                }
            }
        }

    suspend fun getUpdate(): Update {
        // Fetches the update, maps the DTO and saves it. Callers outside the flow skip the
        // business-account check.
        val update = DtoMapper.createUpdate(userApi.fetchUpdate())
        saveUpdateInfo(update)
        return update
    }

    /**
     * Saves the update a sign-in returned, then the user's id, whose appearance signs the app in
     * (IsAuthorized); the backup is told that the signed-in prefs changed.
     */
    suspend fun execute(context: Context, userIdStorage: UserIdStorage, update: Update) {
        saveUpdateInfo(update)
        // commit writes synchronously, so the id is stored before the backup is notified.
        userIdStorage.preferences.edit().putString("user_id", update.user.id.toString()).commit()
        BackupManager(context).dataChanged()
    }

    suspend fun saveUpdateInfo(update: Update) {
        // The four prefs writes run in order on the IO dispatcher rather than the caller's thread.
        withContext(Dispatchers.IO) {
            updatePrefs.updateUserProfile(update.user)
            updatePrefs.updateCarsInfo(CarsInfo(update.cars))
            updatePrefs.updateSnapsInfo(DtoMapper.createSnapInfo(update.snaps))
            updatePrefs.updateWebAddressMap(WebAddressMap(update.webAddresses))
        }
    }
}
