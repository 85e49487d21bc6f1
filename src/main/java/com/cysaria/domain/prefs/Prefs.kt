/*
 * Declares a key-value storage contract. It has typed getters and setters addressed by an Int key,
 * a String name, or both, object storage and Flow streams that take a Class token, and
 * SharedPreferences change-listener registration. Several writers come as plain and Sync pairs,
 * and the interface itself does not state how the two differ.
 */
package com.cysaria.domain.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow

interface Prefs {
    fun getInt(key: Int): Int
    fun putIntSync(key: Int, value: Int?)
    fun getInt(key: Int, defaultValue: Int): Int
    fun putInt(key: Int, value: Int?)

    fun getFloat(key: Int): Float
    fun putFloat(key: Int, value: Float?)

    fun getLong(key: Int): Long
    fun putLong(key: Int, value: Long)
    fun putLongSync(key: Int, value: Long)

    fun getBoolean(key: Int): Boolean
    fun putBoolean(key: Int, value: Boolean?)

    fun getString(key: Int): String?
    fun getInt(name: String): Int
    fun putString(key: Int, value: String?)
    fun putStringSync(key: Int, value: String?)
    fun putString(name: String, value: String?)
    fun putStringSync(name: String, value: String?)
    fun getString(name: String): String?

    fun getStringSet(key: Int): Set<String?>?
    fun putStringSet(key: Int, vararg values: String)

    fun remove(key: Int)
    fun removeSync(key: Int)

    fun remove(key: Int, name: String)
    /**
     * The key-plus-name form also appears for remove, putObject, putObjectSync, objectFlow and
     * contains.
     */
    fun <T> getObject(key: Int, name: String, type: Class<T>): T?
    fun putObject(key: Int, name: String, obj: Any?)
    fun putObjectSync(key: Int, name: String, obj: Any?)
    fun contains(key: Int): Boolean
    /**
     * Flow variants mirror the three getObject addressing forms: name only, key only, and key plus
     * name.
     */
    fun <T> objectFlow(name: String, type: Class<T>): Flow<T?>
    fun <T> objectFlow(key: Int, type: Class<T>): Flow<T?>
    fun <T> objectFlow(key: Int, name: String, type: Class<T>): Flow<T?>

    fun contains(key: Int, name: String): Boolean

    fun <T> getObject(name: String, type: Class<T>): T?

    fun <T> getObject(key: Int, type: Class<T>): T?
    fun putObject(key: Int, value: Any?)
    fun putObjectSync(key: Int, value: Any?)

    fun clear()

    fun getKey(key: Int): String?
    fun saveTempMessage(id: Long?, msg: String?)
    fun getTempMessage(id: Long?): String?
    fun addChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
    fun removeChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
    /**
     * Takes Int–Long pairs and defaults to an empty list, so callers may omit the argument.
     */
    fun restorePublishingPosts(posts: List<Pair<Int, Long>> = emptyList())
}
