/*
 * Stores objects in SharedPreferences as JSON strings through Gson, with subclasses supplying the
 * preferences instance and the converter. Reads parse the stored string back into the requested
 * class, falling back to null or a default when the key is absent or parsing throws. objectFlow
 * emits the current value, then re-reads on every change to that key until collection stops. Two
 * extensions compare lists or maps by size and contents.
 */
package com.cysaria.domain.prefs.impl

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

abstract class SimplePrefsImpl {
    abstract fun getSharedPreferences(): SharedPreferences

    abstract fun getGsonConverter(): Gson

    fun <T> getObject(
        key: String,
        cls: Class<T>,
    ): T? {
        try {
            val converter = getGsonConverter()
            // A missing key returns before Gson runs, and any exception, such as malformed JSON,
            // becomes null below.
            val value = getSharedPreferences().getString(key, null) ?: return null
            return converter.fromJson<T>(value, TypeToken.get(cls).type)
        } catch (e: Exception) {
            return null
        }
    }

    @SuppressLint("ApplySharedPref")
    fun putObjectSync(key: String, obj: Any) {
        val editor = getSharedPreferences().edit()
        val value = getGsonConverter().toJson(obj)
        editor.putString(key, value)
        // commit writes on the calling thread, so the value is persisted when this returns, unlike
        // apply in putObject.
        editor.commit()
    }

    fun putObject(key: String, obj: Any) {
        val editor = getSharedPreferences().edit()
        val value = getGsonConverter().toJson(obj)
        editor.putString(key, value)
        editor.apply()
    }

    fun <T> getObject(
        key: String,
        cls: Class<T>,
        defValue: T,
    ): T {
        try {
            val converter = getGsonConverter()
            val value = getSharedPreferences().getString(key, null) ?: return defValue
            return converter.fromJson<T>(value, TypeToken.get(cls).type)
        } catch (e: Exception) {
            return defValue
        }
    }

    fun <T> objectFlow(key: String, clazz: Class<T>): Flow<T?> =
        callbackFlow {
            // Sends the current value first, so collectors need not wait for a change.
            trySend(this@SimplePrefsImpl.getObject(key, clazz))

            // Re-emits the stored value whenever this key changes
            val prefsChangeListener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                    if (key == changedKey) {
                        trySend(this@SimplePrefsImpl.getObject(key, clazz))
                    }
                }
            getSharedPreferences().registerOnSharedPreferenceChangeListener(prefsChangeListener)
            // Suspends until the collector cancels, then unregisters the listener.
            awaitClose {
                getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
            }
        }

    fun <T> List<T>.containsDifferent(
        other: List<T>?,
    ): Boolean {
        if (other == null || other.size != size) {
            return true
        } else if (isEmpty()) {
            return false
        } else {
            // Order is ignored: [a, b] against [b, a] gives false.
            return any { key -> !other.contains(key) }
        }
    }

    fun <T, V> Map<T, V>.containsDifferent(
        other: Map<T, V>?,
    ): Boolean {
        if (other == null || other.size != size) {
            return true
        } else if (isEmpty()) {
            return false
        } else {
            // Each entry is checked by looking its key up in other, so {x=1} against {x=2} gives
            // true.
            return any { key -> other[key.key] != key.value }
        }

    }
}
