package sound

import android.content.ContentResolver
import android.net.Uri
import com.cysaria.R
import com.cysaria.android.DriveSound

/**
 * Notification sounds of the app as resource URIs, for channels and notifications.
 */
object Sounds {

    /**
     * The URI of the raw sound [name] (a DriveSound key; any other name throws).
     */
    fun uri(name: String): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(R::class.java.`package`!!.name)
        .appendPath(DriveSound.getSoundResource(name).toString())
        .build()
}
