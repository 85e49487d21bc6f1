/*
 * Singleton that hands out blank bitmaps by size and config. obtainBitmap first asks getUnused for
 * a pooled bitmap and otherwise allocates a new one. As shown, getUnused returns null and
 * releaseBitmap keeps nothing, so the LRU cache built in the constructor stays empty.
 */
package ly.img.android.sdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.LinkedHashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.sdk.models.ImageSize;

public class UnusedBitmapPool {
    private static final Lock lock;
    private static final UnusedBitmapPool instance;

    private LruCache<ImageSize, LinkedHashSet<Bitmap>> cache;

    static {
        instance = new UnusedBitmapPool();
        lock = new ReentrantLock();
    }

    private UnusedBitmapPool() {
        // The cache budget is a tenth of the VM's maximum heap, capped at 2147483646. For example,
        // a 268435456-byte heap gives 26843545.
        this.cache = new UnusedBitmapPool$1(this, Math.min(((int)(Runtime.getRuntime().maxMemory() / 10)), 2147483646));
    }

    public Bitmap getBitmap(int w, int h, Bitmap.Config config) {
        return this.obtainBitmap(new ImageSize(w, h, config));
    }

    public Bitmap obtainBitmap(ImageSize size) {
        Bitmap bitmap = this.getUnused(size);

        if(bitmap == null) {
            // A zero or negative dimension yields a 1x1 ALPHA_8 bitmap instead of an exception
            // from createBitmap.
            if(size.width > 0 && size.height > 0) {
                bitmap = Bitmap.createBitmap(size.width, size.height, size.config);
            }
            else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }
        }
        else {
            // A reused bitmap is cleared to transparent black, so it looks like a new one.
            bitmap.eraseColor(0);
        }

        return bitmap;
    }

    public static UnusedBitmapPool getInstance() {
        return UnusedBitmapPool.instance;
    }

    // Never hands out a pooled bitmap, so callers always allocate a new one.
    public Bitmap getUnused(ImageSize size) {
        return null;
    }

    /**
     * Returns the pool for chaining and does not keep the bitmap.
     */
    public UnusedBitmapPool releaseBitmap(Bitmap bitmap) {
        return this;
    }
}
