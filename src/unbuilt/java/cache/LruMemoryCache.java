/*
 * Size-bounded memory cache of Resource values that weighs each value by getSize, with a null
 * entry counting as 1. Evicted resources are handed to the engine when one is set.
 */
package cache;

import app.lru.SizeBoundedCache;
import app.resource.Resource;

public final class LruMemoryCache extends SizeBoundedCache {
    public com.bumptech.glide.load.engine.b_2 engine;

    public LruMemoryCache(long size) {
        super(size);
    }

    @Override
    public final int sizeOf(Object obj) {
        Resource resource = (Resource) obj;
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    @Override
    public final void onItemEvicted(Object obj, Object obj2) {
        Resource resource = (Resource) obj2;
        com.bumptech.glide.load.engine.b_2 currentEngine = this.engine;
        if (currentEngine != null && resource != null) {
            currentEngine.e.n(resource, true);
        }
    }

    public final void trimMemory(int level) {
        // Levels 40 and up empty the cache. Levels 20 to 39, and exactly 15, halve it, e.g. a
        // maxSize of 100 trims to 50. All other levels do nothing.
        if (level >= 40) {
            trimToSize(0L);
            return;
        } else if (level < 20) {
            if (level != 15) {
                return;
            }
        }
        long size;
        synchronized (this) {
            size = this.maxSize;
        }
        trimToSize(size / 2);
    }
}
