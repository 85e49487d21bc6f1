package com.cysaria.util.collage;

import android.graphics.Bitmap;

/**
 * Callback for loading progress.
 */
public interface ProgressListener {
    void onUpdate(Bitmap bitmap);
}
