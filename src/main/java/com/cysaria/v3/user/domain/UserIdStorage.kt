package com.cysaria.v3.user.domain

import android.content.Context
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Хранилище идентификатора пользователя.
 */
class UserIdStorage(context: Context) {

    @JvmField
    internal val preferences =
            context.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * Emits the stored value at once, then again on each change, so a collector gets the current
     * id before any edit happens.
     */
    fun userIdFlow(): Flow<String?> = callbackFlow {
        trySend(
            preferences.getString("user_id", null)
        )

        val listener = UserIdPrefsListener(this, this@UserIdStorage)

        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Unregistering on close keeps the listener from outliving the collector.
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    /**
     * Removes the stored identity of the signed-in user; userIdFlow then emits null.
     */
    fun clear() {
        // Each key is removed by name: clear() does not tell the change listeners which keys went.
        val editor = preferences.edit()
        preferences.all.keys.forEach { editor.remove(it) }
        editor.commit()
    }
}
