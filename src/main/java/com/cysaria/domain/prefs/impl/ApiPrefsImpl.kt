/*
 * Stores API values in a private SharedPreferences file: the push token, the app token and an
 * optional business-account flag. It also exposes an install id derived from the device.
 * Construction records the first-run flag, then the init block rewrites the stored version code.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.provider.Settings
import android.provider.Settings.Secure.ANDROID_ID
import com.cysaria.domain.prefs.ApiPrefs
import java.nio.charset.Charset
import java.util.UUID

class ApiPrefsImpl(context: Context) : ApiPrefs {

    companion object {

        private const val STORAGE_NAME = "api_preferences"

        private const val PREF_PUSH_TOKEN = "GCM_TOKEN_PREFERENCES"
        private const val PREF_BUSINESS_ACCOUNT = "pref_business_account"
        private const val PREF_APP_TOKEN = "pref_app_token"
        private const val PREF_VERSION_CODE = "pref_current_app_version"
    }

    private val prefs = context.getSharedPreferences(STORAGE_NAME, MODE_PRIVATE)
    /**
     * Computed once per instance. The Android ID is encoded as UTF-8 and turned into a name-based
     * UUID, so the same ID always yields the same install id string.
     */
    private val androidId = Settings.Secure.getString(context.contentResolver, ANDROID_ID).toByteArray(Charset.forName("utf8"))
        .let { UUID.nameUUIDFromBytes(it) }.toString()


    private val firstRun = prefs.getInt(PREF_VERSION_CODE, -1) == -1

    init {
        // Drop the stored push token whenever the app version changes
        val prev = prefs.getInt(PREF_VERSION_CODE, -1).takeIf { it != -1 }
        // A missing code (read as -1, mapped to null) and any code other than 952 both clear the
        // token. Once 952 is stored, later instances skip this branch.
        if (prev == null || prev != 952) {
            prefs.edit()
                .remove(PREF_PUSH_TOKEN)
                .putInt(PREF_VERSION_CODE, 952)
                .apply()
        }
    }

    override fun getInstallId(): String = androidId
    override fun getPushToken(): String? = prefs.getString(PREF_PUSH_TOKEN, null)
    override fun getAppToken(): String? = prefs.getString(PREF_APP_TOKEN, null)

    override fun setAppToken(appToken: String?) {
        // Null removes the token.
        prefs.edit().putString(PREF_APP_TOKEN, appToken).apply()
    }

    /**
     * Three states: null when the key was never written or was removed, otherwise the stored
     * boolean. The false default is never returned for a missing key.
     */
    override fun isBusinessAccount(): Boolean? = if (prefs.contains(PREF_BUSINESS_ACCOUNT)) prefs.getBoolean(PREF_BUSINESS_ACCOUNT, false) else null
    /**
     * The stored version code is checked before the init block writes it, so this is true only
     * when no version code was stored when the instance was created.
     */
    override fun isFirstRun(): Boolean = firstRun

    override fun setBusinessAccount(value: Boolean?) {
        prefs.edit().apply {
            // Null removes the key, so isBusinessAccount reports null again rather than false.
            if (value == null) remove(PREF_BUSINESS_ACCOUNT)
            else putBoolean(PREF_BUSINESS_ACCOUNT, value)
        }.apply()
    }

    override fun setPushToken(token: String?) {
        prefs.edit().apply {
            putString(PREF_PUSH_TOKEN, token)
            // commit writes synchronously, unlike the apply calls in this class's other setters.
            commit()
        }
    }
}
