/*
 * Turns Glide's bitmap RequestListener into two callbacks: onSuccess, which receives the loaded
 * bitmap, and onFailed, which takes no arguments.
 */
package com.cysaria.v3.widgets

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GalleryDownloadListener(
    private val onSuccess: ((Bitmap) -> Unit),
    private val onFailed: () -> Unit
) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        onFailed()
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        resource?.let{
            onSuccess(it)
            return true
        }
        // A null resource returns false, leaving Glide to notify the target as usual.
        return false
    }
}
