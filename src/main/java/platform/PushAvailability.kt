package platform

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import javax.inject.Inject

/**
 * Whether the device can receive push messages; bound in IntegrationModule.
 */
interface PushAvailability {

    fun isAvailable(context: Context): Boolean

    /**
     * Offers the user the fix (install, update or enable Google Play services), answered in
     * onActivityResult with [requestCode]; false when there is none.
     */
    fun showResolution(activity: Activity, requestCode: Int): Boolean
}

/**
 * Push comes through Firebase Messaging, which needs Google Play services.
 */
class PushAvailabilityImpl @Inject constructor() : PushAvailability {

    private val availability = GoogleApiAvailability.getInstance()

    override fun isAvailable(context: Context): Boolean =
        availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override fun showResolution(activity: Activity, requestCode: Int): Boolean {
        // The status is read again here because the dialog needs the exact code, not just a yes or
        // no.
        val status = availability.isGooglePlayServicesAvailable(activity)
        // The && skips the dialog for a status the user can't resolve and returns false.
        return availability.isUserResolvableError(status) &&
            availability.showErrorDialogFragment(activity, status, requestCode)
    }
}
