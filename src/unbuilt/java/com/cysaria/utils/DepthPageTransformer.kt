/*
 * Animates ViewPager pages. A page at or left of centre is drawn plainly, while a page to the
 * right fades and shrinks as it stays in place. Pages more than one width away are hidden.
 */
package com.cysaria.utils

import android.support.v4.view.ViewPager
import android.view.View

class DepthPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width

        when {
            position < -1 -> view.alpha = 0f

            position <= 0 -> {
                view.alpha = 1f
                view.translationX = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }

            position <= 1 -> {
                view.alpha = 1 - position
                // This offset cancels the pager's slide; with width 1080 at position 0.5 the shift
                // is -540.
                view.translationX = pageWidth * -position

                // scale down from 1 to 0.75 as the page moves out
                val scaleFactor = (1 - Math.abs(position)) * 0.25f + 0.75f
                // At position 0.5 the factor is 0.5 * 0.25 + 0.75 = 0.875.
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }

            else -> view.alpha = 0f
        }
    }

    companion object
}
