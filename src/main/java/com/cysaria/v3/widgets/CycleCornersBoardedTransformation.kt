/*
 * Glide bitmap transformation that crops an image to an ellipse, a circle when the image is
 * square, and outlines it with a stroke of the given colour and width. transform draws the source
 * through a clamped BitmapShader into a pooled bitmap the size of the source, and drawRoundedRect
 * paints both the fill and the border. equals, hashCode and updateDiskCacheKey all depend on
 * colour and border width, so Glide caches one result per combination.
 */
package com.cysaria.v3.widgets

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class CycleCornersBoardedTransformation(
    private val color: Int,
    private val borderWidth: Float
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height

        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        drawRoundedRect(canvas, paint, width.toFloat(), height.toFloat())

        // Falls back to the untouched source if obtain yields no resource.
        return BitmapResource.obtain(bitmap, pool)?.get() ?: toTransform
    }

    private fun drawRoundedRect(canvas: Canvas, paint: Paint, width: Float, height: Float) {

        val borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            color = this@CycleCornersBoardedTransformation.color
            strokeWidth = this@CycleCornersBoardedTransformation.borderWidth
        }

        val rectOut = RectF(0f, 0f, width, height)
        // The border rectangle is inset by borderWidth, and a stroke is centred on its path, so
        // with width 4 the border covers 2 to 6 px in from each edge.
        val rectIn  = RectF(this.borderWidth, this.borderWidth, width - this.borderWidth, height - this.borderWidth)

        // Corner radii of half the width and half the height round the whole rectangle into an
        // ellipse, which the shader paint fills with the source pixels.
        canvas.drawRoundRect(rectOut, width / 2, height / 2, paint)
        canvas.drawRoundRect(rectIn , width / 2, height / 2, borderPaint)

    }

    // <editor-fold desc="Members and class methods">
    private val cacheKeyBytes = cacheKey.toByteArray(charset("UTF-8"))

    val cacheKey: String
        get() = "RoundedTransformation(color=$color, border=$borderWidth)"


    override fun equals(other: Any?) =
        other is CycleCornersBoardedTransformation && color == other.color && borderWidth == other.borderWidth

    override fun hashCode() = cacheKey.hashCode()

    /**
     * Writes the precomputed UTF-8 bytes of cacheKey, so disk cache entries differ by colour and
     * border width.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }
    // </editor-fold>
}
