/*
 * Declares remote-config-backed preferences: setting up defaults, caching values locally, fetching
 * updates and reporting their outcome, plus readers for tracing, chat UI and navigation bar
 * settings.
 */
package com.cysaria.domain.prefs

import chat.ChatUiSettings

interface RemotePrefs {

    data class Result(val isSuccessful: Boolean, val message: String? = null, val exception: Exception? = null)

    fun prepareRemotePreferences()

    fun cacheConfig()

    fun fetchPreferences()

    fun onFetchResult(result: Result)

    fun isTracingAllowed(): Boolean

    fun getChatUiSettings(default: ChatUiSettings): ChatUiSettings

    fun getNavigationBarAnimationEnabled(): Boolean
}
