/*
 * Wraps the app's private SharedPreferences file in typed getters and setters, keyed mostly by
 * string resources resolved through getKey, sometimes with a suffix appended. Objects are stored
 * as Gson JSON strings and read back into the requested class. All writes go through one editor
 * created at construction. Methods ending in Sync finish with commit, which writes before
 * returning, while the others use apply. objectFlow turns one key into a Flow that emits its value
 * and emits again on each change, and every new instance runs the tab-key migration at once.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import android.content.SharedPreferences
import com.cysaria.R
import com.cysaria.domain.prefs.Prefs
import com.google.gson.Gson
import java.util.HashSet
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private val TEMP_MESSAGE_PREFS = R.string.temp_message_prefs

class PrefsImpl(val context: Context) : Prefs {
    private val sGson: Gson = Gson()
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("DRIVE2_PREFERENCES", Context.MODE_PRIVATE)
    /**
     * One editor is shared by every write, so changes staged by one call are saved by whichever
     * apply or commit runs next.
     */
    private val sEditor: SharedPreferences.Editor = sharedPreferences.edit()

    /**
     * Runs on each construction, so the key migration in restorePublishingPosts repeats for every
     * new instance.
     */
    init {
        setDefaults()
    }

    private fun setDefaults() {
        restorePublishingPosts()
    }

    override fun addChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun clear() {
        sEditor.clear().apply()
    }

    override fun contains(resId: Int): Boolean {
        return sharedPreferences.contains(getKey(resId))
    }
    override fun contains(resId: Int, suffix: String): Boolean {
        return sharedPreferences.contains(getKey(resId) + suffix)
    }

    override fun getBoolean(resId: Int): Boolean {
        return sharedPreferences.getBoolean(getKey(resId), false)
    }

    override fun getFloat(resId: Int): Float {
        return sharedPreferences.getFloat(getKey(resId), 0f)
    }

    override fun getInt(resId: Int): Int {
        return sharedPreferences.getInt(getKey(resId), 0)
    }

    override fun getInt(resId: Int, defaultValue: Int): Int {
        return sharedPreferences.getInt(getKey(resId), defaultValue)
    }

    override fun getInt(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    /**
     * Every resId overload goes through here, so the stored key is the resource's text rather than
     * its integer id, and suffix variants append to that text.
     */
    override fun getKey(resId: Int): String {
        return context.getString(resId)
    }

    override fun getLong(resId: Int): Long {
        return sharedPreferences.getLong(getKey(resId), 0L)
    }

    override fun <T> getObject(resId: Int, cls: Class<T>): T? {
        return sGson.fromJson(getString(resId), cls)
    }
    /**
     * Reads the composed key through the String overload of getString; for a missing key Gson
     * receives null and returns null.
     */
    override fun <T> getObject(resId: Int, suffix: String, cls: Class<T>): T? {
        return sGson.fromJson(getString(getKey(resId) + suffix), cls)
    }
    override fun <T> getObject(key: String, clazz: Class<T>): T? {
        return sGson.fromJson(getString(key), clazz)
    }

    override fun getString(resId: Int): String? {
        return sharedPreferences.getString(getKey(resId), null)
    }

    override fun getString(keyString: String): String? {
        return sharedPreferences.getString(keyString, null)
    }

    /**
     * toSet copies the stored set, so callers can't mutate the instance SharedPreferences keeps; a
     * missing key yields an empty set.
     */
    override fun getStringSet(resId: Int): Set<String> {
        return sharedPreferences.getStringSet(getKey(resId), HashSet())?.toSet() ?: emptySet()
    }

    /**
     * Reads the key saveTempMessage writes: for id 42 it is the temp_message_prefs text followed
     * by _42.
     */
    override fun getTempMessage(id: Long?): String? {
        return getString(getKey(TEMP_MESSAGE_PREFS) + "_" + id)
    }

    override fun <T> objectFlow(resId: Int, clazz: Class<T>): Flow<T?> {
        return objectFlow(getKey(resId), clazz)
    }
    override fun <T> objectFlow(resId: Int, suffix: String, clazz: Class<T>): Flow<T?> {
        return objectFlow(getKey(resId) + suffix, clazz)
    }
    /**
     * Emits the current value when collection starts, then emits again only when this exact key
     * changes; a missing or removed key emits null.
     */
    override fun <T> objectFlow(key: String, clazz: Class<T>): Flow<T?> {
        return callbackFlow {
            trySend(getObject(key, clazz))

            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (key == changedKey) {
                    trySend(getObject(key, clazz))
                }
            }
            addChangeListener(listener)

            // Unregisters when the collector cancels; this lambda also holds the listener
            // strongly, which matters because SharedPreferences keeps registered listeners only
            // weakly.
            awaitClose {
                removeChangeListener(listener)
            }
        }
    }

    /**
     * The !! throws NullPointerException on a null value before anything is staged; putFloat,
     * putInt and putIntSync behave the same.
     */
    override fun putBoolean(resId: Int, b: Boolean?) {
        sEditor.putBoolean(getKey(resId), b!!).apply()
    }

    override fun putFloat(resId: Int, f: Float?) {
        sEditor.putFloat(getKey(resId), f!!).apply()
    }

    override fun putInt(resId: Int, integer: Int?) {
        sEditor.putInt(getKey(resId), integer!!).apply()
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is discarded here.
     */
    override fun putIntSync(resId: Int, integer: Int?) {
        sEditor.putInt(getKey(resId), integer!!).commit()
    }

    override fun putLong(resId: Int, value: Long) {
        sEditor.putLong(getKey(resId), value).apply()
    }

    override fun putLongSync(resId: Int, value: Long) {
        sEditor.putLong(getKey(resId), value).commit()
    }

    override fun putObject(resId: Int, obj: Any?) {
        putString(resId, sGson.toJson(obj))
    }
    override fun putObject(resId: Int, suffix: String, obj: Any?) {
        putString(getKey(resId) + suffix, sGson.toJson(obj))
    }

    override fun putObjectSync(resId: Int, obj: Any?) {
        putStringSync(resId, sGson.toJson(obj))
    }
    override fun putObjectSync(resId: Int, suffix: String, obj: Any?) {
        putStringSync(getKey(resId) + suffix, sGson.toJson(obj))
    }

    override fun putString(resId: Int, s: String?) {
        sEditor.putString(getKey(resId), s).apply()
    }

    override fun putString(keyString: String, s: String?) {
        sEditor.putString(keyString, s).apply()
    }

    /**
     * Duplicates collapse in the HashSet: strings a, a, b are stored as {a, b}.
     */
    override fun putStringSet(resId: Int, vararg strings: String) {
        sEditor.putStringSet(getKey(resId), HashSet(listOf(*strings))).apply()
    }

    override fun putStringSync(resId: Int, value: String?) {
        sEditor.putString(getKey(resId), value).commit()
    }

    override fun putStringSync(keyString: String, value: String?) {
        sEditor.putString(keyString, value).commit()
    }

    override fun remove(resId: Int) {
        sEditor.remove(getKey(resId)).apply()
    }
    override fun remove(resId: Int, suffix: String) {
        sEditor.remove(getKey(resId) + suffix).apply()
    }

    override fun removeChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun removeSync(resId: Int) {
        sEditor.remove(getKey(resId)).commit()
    }

    /**
     * Moves values stored under keys containing the tab key to the matching cursor tab keys
     * and marks the publishing posts as restored.
     */
    override fun restorePublishingPosts(exclude: List<Pair<Int, Long>>) {
        // For a key xTy, where T is the tab_key text and C the cursor_tab_key text, the new key is
        // xCy; every occurrence of T is replaced.
        val tabKey = context.getString(R.string.tab_key)
        val cursorTabKey = context.getString(R.string.cursor_tab_key)
        // sharedPreferences.all is a snapshot, so staging puts and removes while iterating doesn't
        // change the map being walked.
        val keys = sharedPreferences.all.filter { it.key.contains(tabKey) }
        keys.keys.forEach { key ->
            val value = keys[key]
            val newKey = key.replace(tabKey, cursorTabKey)
            // Values of any stored type come back as strings, e.g. an Int 5 becomes "5".
            sEditor.putString(newKey, value.toString())
            sEditor.remove(key)
        }
        sEditor.putBoolean(getKey(R.string.publishing_posts_restored), true)
        // The renames and the restored flag are saved together in one asynchronous write.
        sEditor.apply()
    }

    override fun saveTempMessage(id: Long?, text: String?) {
        val key = getKey(TEMP_MESSAGE_PREFS)
        // A null id stores nothing.
        id?.let { putString("${key}_$id", text) }
    }
}
