package platform

import android.app.Activity
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cysaria.android.push.PushTokenWorker

/**
 * Platform checks of the main screen, provided by IntegrationModule.
 */
class PlatformTools(private val pushAvailability: PushAvailability) {

    /**
     * Where push can be received, the token is registered with the server again; otherwise the
     * user is offered the fix, and the screen calls this again on its return (request 1001).
     */
    fun savePlatformInfo(context: Context, activity: Activity) {
        if (pushAvailability.isAvailable(context)) {
            // REPLACE cancels a token job still pending under this name, so repeated calls leave
            // at most one queued.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "push_token_work",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(PushTokenWorker::class.java).build()
            )
        } else {
            // The Boolean result is ignored. When no fix exists, nothing is shown and the call
            // simply ends.
            pushAvailability.showResolution(activity, 1001)
        }
    }
}
