/*
 * Checks the theme settings screen. With nothing stored, the system-mode row is checked. Tapping
 * the dark row stores MODE_NIGHT_YES in the app's preferences, sets the app's UiMode to Dark, sets
 * the night mode of the system UiModeManager, and moves the check mark to the dark row. The rows
 * are ordered system, day, dark in every assertion.
 */
package com.cysaria.v3.settings

import android.app.UiModeManager
import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.cysaria.App
import com.cysaria.R
import com.cysaria.UiMode
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ThemeSettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App

    private fun ThemeSettingsActivity.row(id: Int) = findViewById<TextView>(id)

    /**
     * A row counts as checked when it has an end drawable (index 2 of the relative compound
     * drawables).
     */
    private fun TextView.checked() = compoundDrawablesRelative[2] != null

    @Test
    fun choosingDarkStoresItAppliesItAndMovesTheCheckMark() {
        val activity = Robolectric.setupActivity(ThemeSettingsActivity::class.java)
        // Nothing stored yet: the device's choice.
        assertEquals(listOf(true, false, false), listOf(R.id.system_mode, R.id.day_mode, R.id.dark_mode).map { activity.row(it).checked() })

        activity.row(R.id.dark_mode).performClick()
        // The looper is idled so the work posted by the click has run before the stored mode is
        // read.
        ShadowLooper.idleMainLooper()

        // Reads the mode through a new AppPrefsImpl on the app, so it must come from storage, not
        // from the screen.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPrefsImpl(app).preferredNightMode)
        assertEquals(UiMode.Dark, app.appUiMode.getUiMode())
        // From Android 12 the system's UiModeManager holds the app's night mode.
        val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).applicationNightMode)
        assertEquals(listOf(false, false, true), listOf(R.id.system_mode, R.id.day_mode, R.id.dark_mode).map { activity.row(it).checked() })
    }
}
