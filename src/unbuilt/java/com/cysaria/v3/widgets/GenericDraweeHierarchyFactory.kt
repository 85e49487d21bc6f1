/*
 * Builds a new Fresco GenericDraweeHierarchy on each call, with a 300 ms fade-in and FIT_CENTER
 * scaling for both the supplied placeholder and the loaded image, so neither is cropped.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.graphics.drawable.Drawable

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder

object GenericDraweeHierarchyFactory {

    fun createHierarchy(context: Context, placeholderImage: Drawable): GenericDraweeHierarchy {
        return GenericDraweeHierarchyBuilder(context.resources)
            .setFadeDuration(300)
            .setPlaceholderImage(placeholderImage)
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .build()
    }

}
