/*
 * Glide listener that passes a loaded bitmap to the given callback and logs load failures. Both
 * handlers return true, so Glide treats the event as handled and the target itself never gets the
 * bitmap or error.
 */
package com.cysaria.gallery

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import logging.AppLogger

class GalleryImageLoadListener(
    private val bitmapCallback: (Bitmap) -> Unit
) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Glide may pass a null exception, and a new one with the same message is logged then.
        AppLogger.error(e ?: GlideException("Gallery Image download failed"), "Gallery Image download failed")
        return true
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        bitmapCallback.invoke(resource)
        return true
    }

}
