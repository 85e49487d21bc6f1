/*
 * Maps between UiMode and night mode settings. getUiMode reads the preferred night mode from
 * AppPrefs, and setUiMode applies a mode to the platform or to AppCompat without writing it back
 * to AppPrefs.
 */
package app.di

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.cysaria.UiMode
import com.cysaria.domain.prefs.AppPrefs

class UiModeController(val context: Context, val appPrefs: AppPrefs) {

    /**
     * Only MODE_NIGHT_NO and MODE_NIGHT_YES have their own modes, and any other stored value, such
     * as follow-system, reads as System.
     */
    fun getUiMode(): UiMode = when (appPrefs.preferredNightMode) {
        AppCompatDelegate.MODE_NIGHT_NO -> UiMode.Light
        AppCompatDelegate.MODE_NIGHT_YES -> UiMode.Dark
        else -> UiMode.System
    }

    fun setUiMode(value: UiMode) {
        // On API 31 (S) and later, UiModeManager sets the app's night mode. Earlier versions use
        // AppCompat's process-wide default night mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val configuration = when (value) {
                UiMode.System -> UiModeManager.MODE_NIGHT_AUTO
                UiMode.Light -> UiModeManager.MODE_NIGHT_NO
                UiMode.Dark -> UiModeManager.MODE_NIGHT_YES
            }
            manager.setApplicationNightMode(configuration)
        } else {
            val configuration = when (value) {
                UiMode.System -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                UiMode.Light -> AppCompatDelegate.MODE_NIGHT_NO
                UiMode.Dark -> AppCompatDelegate.MODE_NIGHT_YES
            }
            AppCompatDelegate.setDefaultNightMode(configuration)
        }
    }
}
