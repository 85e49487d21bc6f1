/*
 * Backs an LruCache of at most 20 entries keyed by app id. On a miss, create reads the stored
 * config from the owner's database, parses it, records it with the owner, and returns the owner's
 * cached copy.
 */
package app.config

import androidx.collection.LruCache
import checks.Checks
import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.measurement.internal.d_2

// Loads an app's EES config from the database when the cache has no entry for it.
class ConfigCacheLoader(val owner: ReceptionActivitySubcomponent) : LruCache<String, C_2>(20) {
    public override fun create(key: String): C_2? {
        val appId = key
        Checks.checkNotEmpty(appId)
        val manager = owner
        manager.checkState()
        Checks.checkNotEmpty(appId)
        val database = manager.host.database
        d_2.T(database)
        val stored = database.queryConfig(appId)
        // Returning null stores nothing, so the next lookup of this key runs create again.
        if (stored == null) {
            return null
        }
        val logger = (manager.service as Service2).logger
        Service2.requireInitialized(logger)
        logger.channel.log(appId, "Populate EES config from database on cache miss. appId")
        manager.updateConfig(appId, manager.parseConfig(stored.data as ByteArray?, appId))
        // The result is read back from the owner's configCache after updateConfig, so it is
        // whatever updateConfig stored for appId, which may be null.
        return manager.configCache.snapshot()[appId]
    }
}
