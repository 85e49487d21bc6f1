package com.cysaria

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's theme choice. The order is the order of the rows on the theme screen.
 */
enum class UiMode {
    System,
    Light,
    Dark;

    /**
     * The AppCompat night mode stored for this choice.
     */
    fun toNightMode(): Int = when (this) {
        // FOLLOW_SYSTEM tracks the device's dark theme setting as it changes.
        System -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        Light -> AppCompatDelegate.MODE_NIGHT_NO
        Dark -> AppCompatDelegate.MODE_NIGHT_YES
    }
}
