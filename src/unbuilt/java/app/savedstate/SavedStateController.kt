/*
 * Restores and saves a SavedStateStore's state through a single Bundle key. performRestore may run
 * only once, and only before the owner's lifecycle reaches STARTED. It attaches the store if
 * needed and keeps the nested Bundle found under
 * "androidx.lifecycle.BundlableSavedStateRegistry.key". performSave merges that restored Bundle
 * with a fresh Bundle from each registered provider, then writes the result back under the same
 * key.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.bundles.Bundles
import app.reading.BundleReader
import app.registry.SavedStateStore

public class SavedStateController(public val owner: SavedStateStore) {
    public val registry: SavedStateRegistry = SavedStateRegistry(owner)

    public fun performRestore(bundle: Bundle?): Unit {
        val store = owner
        if (!store.attached) {
            store.performAttach()
        }
        val lifecycleOwner = store.lifecycleOwner
        if ((lifecycleOwner.lifecycle as LifecycleRegistry).currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
            val message = "performRestore cannot be called when owner is " +
                    (lifecycleOwner.lifecycle as LifecycleRegistry).currentState
            throw IllegalStateException(message)
        }
        if (store.isRestored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        store.restoredState =
            if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key"))
                BundleReader.requireBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key")
            else null
        store.isRestored = true
    }

    public fun performSave(bundle: Bundle): Unit {
        val store = owner
        kotlin.collections.a_2.y()
        val pairs = Bundles.of(*emptyArray<Pair<String, Any?>>())
        val restored = store.restoredState
        if (restored != null) {
            // Restored entries are copied first, so a provider with the same key overwrites its
            // old value, while keys without a provider survive into this save.
            pairs.putAll(restored)
        }
        synchronized(store.lock) {
            for (entry in store.providers.entries) {
                val key = entry.key as String
                val savedState = (entry.value as SavedStateProvider).saveState()
                pairs.putBundle(key, savedState)
            }
        }
        // Nothing is written when there is neither restored state nor any provider.
        if (!pairs.isEmpty) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", pairs)
        }
    }
}
