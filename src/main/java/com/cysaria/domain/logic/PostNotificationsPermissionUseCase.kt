package com.cysaria.domain.logic

import android.os.Build
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.v3.auth.domain.IsAuthorized
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/**
 * When the tab screen asks for the notifications permission (API 33+): for a signed-in user, once,
 * and again at most every 14 days after the last request.
 */
class PostNotificationsPermissionUseCase(
    private val appPrefs: AppPrefs,
    private val isAuthorized: IsAuthorized,
) {

    suspend fun shouldRequestPermission(): Boolean {
        // Below API 33 there is no runtime notifications permission to ask for, and a guest is
        // never asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !isAuthorized.flow.first()) {
            return false
        }
        val shownAt = appPrefs.postNotificationsPermissionShownAt
        // 0 means it was never asked. For example, a request at day 0 lets it ask again from day
        // 14 onward.
        return shownAt == 0L || System.currentTimeMillis() - shownAt >= TimeUnit.DAYS.toMillis(14L)
    }

    fun onPermissionRequested() {
        // This must be called whenever the dialog is shown. Otherwise every check returns true
        // again.
        appPrefs.postNotificationsPermissionShownAt = System.currentTimeMillis()
    }
}
