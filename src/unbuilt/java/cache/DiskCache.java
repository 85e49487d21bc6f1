/*
 * Declares looking up and writing cache files by CacheKey.
 */
package cache;

import app.database.DatabaseAccessor;
import app.keys.CacheKey;

import java.io.File;

public interface DiskCache {
    File getFile(CacheKey key);

    void write(CacheKey key, DatabaseAccessor databaseAccessor);
}
