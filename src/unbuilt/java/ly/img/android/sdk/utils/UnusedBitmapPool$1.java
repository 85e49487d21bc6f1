/*
 * LRU cache subclass whose entry cost is the pixel memory of a set of same-sized bitmaps, at four
 * bytes per pixel.
 */
package ly.img.android.sdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.LinkedHashSet;

import ly.img.android.sdk.models.ImageSize;

class UnusedBitmapPool$1 extends LruCache {
    final UnusedBitmapPool pool;

    UnusedBitmapPool$1(UnusedBitmapPool pool, int maxSize) {
        super(maxSize);
        this.pool = pool;
    }

    protected int computeSize(ImageSize key, LinkedHashSet<Bitmap> value) {
        // For example, key 100x50 holding 3 bitmaps costs 100*50*3*4 = 60000.
        return (key.width * key.height) * value.size() * 4;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return this.computeSize(((ImageSize)key), ((LinkedHashSet<Bitmap>)value));
    }
}
