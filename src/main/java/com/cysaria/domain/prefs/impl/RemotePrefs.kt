/*
 * Copies selected remote configuration values into a separate SharedPreferences file, so later
 * reads don't depend on the remote source. prepareRemotePreferences initializes the remote config,
 * and in its callback cacheConfig writes the values into that file. The getters then read this
 * cache and fall back to local defaults. fetchPreferences only logs whether a fetch succeeded and
 * writes nothing itself.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import logging.AppLogger
import com.cysaria.android.integration.RemoteConfig
import settings.UiSettings
import utils.dpToPx

class RemotePrefs(context: Context, private val remoteConfig: RemoteConfig) : SimplePrefsImpl() {

    companion object {
        private const val STORAGE_NAME = "remote_prefs"

        //region Prefs
        private const val CHAT_BUBBLE_CORNER_RADIUS = "chatBubbleCornerRadius"
        private const val EXIF_IMAGE_CHECK = "exifImageCheck"
        private const val SCROLL_NAVIGATION_BAR = "scrollNavigationBar"
    }

    private val gson = Gson()
    private val prefs = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)

    /**
     * False until cacheConfig has stored a value.
     */
    fun getNavigationBarAnimationEnabled() = prefs.getBoolean(SCROLL_NAVIGATION_BAR, false)

    fun fetchPreferences() {
        remoteConfig.fetch {
            AppLogger.info(
                if (it.isSuccessful) "Config fetch updated: ${it.result}"
                else "Config fetch failed: ${it.exception}"
            )
        }
    }

    fun prepareRemotePreferences() {
        remoteConfig.initialize { cacheConfig() }
    }

    /**
     * Only the corner radius comes from the cache; every other field of default is kept, and
     * default.corners is used when nothing is cached.
     */
    fun getChatUiSettings(default: UiSettings): UiSettings {
        val chatBubbleCornerRadius = prefs.getFloat(CHAT_BUBBLE_CORNER_RADIUS, default.corners)
        return default.copy(corners = chatBubbleCornerRadius)
    }

    fun isTracingAllowed(): Boolean {
        // Read from remoteConfig directly, not from the local cache.
        return remoteConfig.getBoolean("is_tracing_enabled")
    }

    override fun getSharedPreferences(): SharedPreferences = prefs

    override fun getGsonConverter(): Gson = gson

    private fun cacheConfig() {
        val editor = prefs.edit()
        // Expects a JSON object with iOS and android fields: the android integer, e.g. 16 from
        // {"iOS":12,"android":16}, is converted with dpToPx and stored as a float. If the field is
        // absent or fails to parse, nothing is written and the earlier cached radius stays.
        remoteConfig.getString(CHAT_BUBBLE_CORNER_RADIUS)
            .getIntFromOsBasedField()?.let { editor.putFloat(CHAT_BUBBLE_CORNER_RADIUS, it.dpToPx()) }

        with(editor) {
            putBoolean(SCROLL_NAVIGATION_BAR, remoteConfig.getBoolean(SCROLL_NAVIGATION_BAR))
            putBoolean(EXIF_IMAGE_CHECK, remoteConfig.getBoolean(EXIF_IMAGE_CHECK))
            apply()
        }
    }

    private fun String?.getIntFromOsBasedField(): Int? =
        getOsBasedField<OsBasedIntegerValue, Int>(OsBasedIntegerValue::class.java)

    // Parses the JSON value and returns its Android part; null when the value is missing or unparsable
    private fun <T : OsBasedValue<V>, V> String?.getOsBasedField(clazz: Class<T>, default: V? = null): V? {
        return this?.let {
            try {
                gson.fromJson(it, clazz)?.android ?: default
            } catch (e: Exception) {
                AppLogger.error(e, "Can't parse field $this in remote config.")
                null
            }
        }
    }

    //region OS based config
    @Suppress("PropertyName")
    open class OsBasedValue<V>(
        val iOS: V? = null,
        val android: V? = null
    )

    /**
     * Fixes V as Int, so Gson has a concrete type to read the android field into.
     */
    class OsBasedIntegerValue : OsBasedValue<Int>()
}
//endregion
