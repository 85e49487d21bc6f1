/*
 * Copies selected remote config values into a private SharedPreferences file so they can be read
 * locally. prepareRemotePreferences applies the remote defaults and then runs cacheConfig, and the
 * navigation bar and chat UI getters read only that cached copy. fetchPreferences just logs its
 * outcome, so fetched values reach the cache only when cacheConfig runs again. The tracing flag is
 * instead read live from remote config.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import com.cysaria.domain.prefs.RemotePrefs
import com.google.gson.Gson
import chat.ChatUiSettings
import remoteconfig.RemoteConfig
import logging.AppLog

/**
 * Preferences from remote config service.
 */
class RemotePrefsImpl(
    context: Context,
    private val remoteConfig: RemoteConfig
) : SimplePrefsImpl(), RemotePrefs {
    private val prefs: SharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
    private val gson: Gson = Gson()

    override fun prepareRemotePreferences() {
        // Defaults are applied by the remote config; cache them once restored
        remoteConfig.applyDefaults {
            cacheConfig()
        }
    }

    override fun cacheConfig() {
        val editor = prefs.edit()
        // The remote value is JSON with per-OS values, and only the android integer is used,
        // scaled by screen density: 8 at density 2.0 is stored as 16.0. If the value is null or
        // cannot be parsed, nothing is written and any earlier cached radius stays.
        remoteConfig.getValueAsString(CHAT_BUBBLE_CORNER_RADIUS)?.getIntFromOsBasedField()?.also { radius ->
            editor.putFloat(CHAT_BUBBLE_CORNER_RADIUS, radius * Resources.getSystem().displayMetrics.density)
        }
        editor.putBoolean(SCROLL_NAVIGATION_BAR, remoteConfig.getBoolean(SCROLL_NAVIGATION_BAR))
        editor.putBoolean(EXIF_IMAGE_CHECK, remoteConfig.getBoolean(EXIF_IMAGE_CHECK))
        // apply writes in the background and commits all three edits as one batch.
        editor.apply()
    }

    override fun fetchPreferences() {
        remoteConfig.fetch {
            // Copies the service's outcome into the interface's own Result type before handing it
            // on.
            onFetchResult(RemotePrefs.Result(it.isSuccessful, it.message, it.exception))
        }
    }

    /**
     * Read straight from remote config, not from the cached copy.
     */
    override fun isTracingAllowed(): Boolean = remoteConfig.getBoolean("is_tracing_enabled")

    override fun getNavigationBarAnimationEnabled(): Boolean = prefs.getBoolean(SCROLL_NAVIGATION_BAR, false)

    override fun getChatUiSettings(default: ChatUiSettings): ChatUiSettings {
        // Falls back to the caller's radius until cacheConfig has stored one.
        val chatBubbleCornerRadius = prefs.getFloat(CHAT_BUBBLE_CORNER_RADIUS, default.cornerRadius)
        return ChatUiSettings(chatBubbleCornerRadius)
    }

    override fun onFetchResult(result: RemotePrefs.Result) {
        AppLog.logger.info(
            if (result.isSuccessful) {
                "Config fetch updated: ${result.message}"
            } else {
                "Config fetch failed: ${result.exception}"
            }
        )
    }

    /**
     * Supplies the base class with this instance's storage.
     */
    override fun getSharedPreferences(): SharedPreferences = prefs

    override fun getGsonConverter(): Gson = gson

    private fun String.getIntFromOsBasedField(): Int? =
        getOsBasedField<OsBasedIntegerValue, Int>(OsBasedIntegerValue::class.java)

    private fun String.getBooleanFromOsBasedField(): Boolean? =
        getOsBasedField<OsBasedBooleanValue, Boolean>(OsBasedBooleanValue::class.java)

    private fun String.getStringFromOsBasedField(): String? =
        getOsBasedField<OsBasedStringValue, String>(OsBasedStringValue::class.java)

    private fun <T : OsBasedValue<V>, V> String?.getOsBasedField(clazz: Class<T>, defaultValue: V? = null): V? {
        // A null string yields null without logging, and a parse error is logged and also yields
        // null. A parsed object without an android value yields defaultValue.
        if (this == null) return null
        return try {
            val value = gson.fromJson(this, clazz)
            value?.android ?: defaultValue
        } catch (ex: Exception) {
            AppLog.logger.error(ex, "Can't parse field $this in remote config.")
            null
        }
    }

    /**
     * Matches the JSON shape, with separate optional iOS and android values, of which only android
     * is read here.
     */
    internal open class OsBasedValue<T :Any?>(val iOS: T? = null, val android: T? = null)

    internal class OsBasedIntegerValue: OsBasedValue<Int>()

    internal class OsBasedBooleanValue: OsBasedValue<Boolean>()

    internal class OsBasedStringValue: OsBasedValue<String>()

    companion object {
        /**
         * Name of the private SharedPreferences file that holds the cached values.
         */
        private const val STORAGE_NAME = "remote_prefs"

        private const val CHAT_BUBBLE_CORNER_RADIUS = "chatBubbleCornerRadius"
        private const val SCROLL_NAVIGATION_BAR = "scrollNavigationBar"
        private const val EXIF_IMAGE_CHECK = "exifImageCheck"
    }
}
