package com.cysaria.android.integration

import com.cysaria.android.integration.impl.RemoteConfigImpl
import com.google.android.gms.tasks.Task

/**
 * Values the app reads from the remote config service. A key without a value reads as false or
 * an empty string.
 */
interface RemoteConfig {

    /**
     * Runs onReady once the values activated earlier are loaded.
     */
    fun initialize(onReady: () -> Unit)

    /**
     * Fetches and activates new values; the task's result tells whether anything changed.
     */
    fun fetch(onComplete: (Task<Boolean>) -> Unit)

    fun getBoolean(key: String): Boolean

    fun getString(key: String): String
}

/**
 * This function is named like the type. Each call builds a new RemoteConfigImpl, which applies the
 * config settings again.
 */
fun RemoteConfig(): RemoteConfig = RemoteConfigImpl()
