/*
 * Wraps the shared Firebase Remote Config instance: each new instance applies the
 * RemoteConfigSettings values, initialize and fetch hand Firebase task completions to the
 * callbacks, and the getters read the currently active values.
 */
package com.cysaria.android.integration.impl

import com.cysaria.android.integration.RemoteConfig
import com.cysaria.android.integration.RemoteConfigSettings
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Remote config over Firebase Remote Config, with the fetch timeout and interval of
 * [RemoteConfigSettings].
 */
internal class RemoteConfigImpl : RemoteConfig {

    private val config = FirebaseRemoteConfig.getInstance()

    init {
        config.setConfigSettingsAsync(prepareConfigSettings())
    }

    private fun prepareConfigSettings(): FirebaseRemoteConfigSettings =
        FirebaseRemoteConfigSettings.Builder().also(RemoteConfigSettings).build()

    override fun initialize(onReady: () -> Unit) {
        // A complete listener fires on failure too, so onReady runs even when loading the
        // activated values fails.
        config.ensureInitialized().addOnCompleteListener { onReady() }
    }

    override fun fetch(onComplete: (Task<Boolean>) -> Unit) {
        // The caller gets the whole task and must check success before reading its changed flag.
        config.fetchAndActivate().addOnCompleteListener { onComplete(it) }
    }

    override fun getBoolean(key: String): Boolean = config.getBoolean(key)

    override fun getString(key: String): String = config.getString(key)
}
