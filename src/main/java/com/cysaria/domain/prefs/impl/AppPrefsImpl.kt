/*
 * Keeps app-level bookkeeping in its own private SharedPreferences file. This covers the preferred
 * night mode, the last-recorded times of the in-app review, the notification-permission prompt and
 * the backup request, plus a PreloadersMap. Preloaders go through putObject/getObject inherited
 * from SimplePrefsImpl, and the two overrides expose this file and a Gson instance to that base
 * class. Every other value is read and written directly on prefs.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.cysaria.domain.model.PreloadersMap
import com.cysaria.domain.prefs.AppPrefs
import com.google.gson.Gson

class AppPrefsImpl(context: Context) : SimplePrefsImpl(), AppPrefs {

    companion object {

        private const val STORAGE_NAME = "app_preferences"

        private const val PREF_PRELOADERS = "preloaders"
        private const val PREF_PREFERRED_NIGHT_MODE = "preferredNightMode"
        private const val PREF_IN_APP_REVIEW_SHOWN_AT = "inAppReviewShownAt"
        private const val PREF_NOTIFICATION_PERMISSION_SHOWN_AT = "postNotificationsPermissionShownAt"
        private const val PREF_BACKUP_REQUESTED_AT = "backupRequestedAt"
    }

    private val prefs = context.getSharedPreferences(STORAGE_NAME, MODE_PRIVATE)
    /**
     * Created once and returned by every getGsonConverter call.
     */
    private val gson = Gson()

    override fun getSharedPreferences(): SharedPreferences = prefs
    override fun getGsonConverter(): Gson = gson

    override fun setPreloaders(value: PreloadersMap) = putObject(PREF_PRELOADERS, value)
    override fun getPreloaders(): PreloadersMap? = getObject(PREF_PRELOADERS, PreloadersMap::class.java)

    /**
     * Returns -1 when nothing has been stored.
     */
    override fun getPreferredNightMode(): Int = prefs.getInt(PREF_PREFERRED_NIGHT_MODE, -1)
    override fun setPreferredNightMode(preferredNightMode: Int) {
        prefs.edit().apply {
            putInt(PREF_PREFERRED_NIGHT_MODE, preferredNightMode)
            apply()
        }
    }

    /**
     * Each timestamp reads as 0 until its setter has run. The setters write with apply, so this
     * SharedPreferences instance sees the new value at once, while the disk write happens later.
     */
    override fun getInAppReviewShownAt(): Long = prefs.getLong(PREF_IN_APP_REVIEW_SHOWN_AT, 0)
    override fun setInAppReviewShownAt(time: Long) {
        prefs.edit().apply {
            putLong(PREF_IN_APP_REVIEW_SHOWN_AT, time)
            apply()
        }
    }

    override fun getPostNotificationsPermissionShownAt(): Long = prefs.getLong(PREF_NOTIFICATION_PERMISSION_SHOWN_AT, 0)
    override fun setPostNotificationsPermissionShownAt(time: Long) {
        prefs.edit().apply {
            putLong(PREF_NOTIFICATION_PERMISSION_SHOWN_AT, time)
            apply()
        }
    }

    override fun getBackupRequestedAt(): Long = prefs.getLong(PREF_BACKUP_REQUESTED_AT, 0L)
    /**
     * Writes the same key that getBackupRequestedAt reads.
     */
    override fun setBackupRequestAt(time: Long) {
        prefs.edit().apply {
            putLong(PREF_BACKUP_REQUESTED_AT, time)
            apply()
        }
    }
}
