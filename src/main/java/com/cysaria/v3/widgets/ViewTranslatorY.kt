/*
 * Slides a top view and a bottom view vertically in opposite directions during a drag, then
 * animates both to rest or to the limit. settle reads the direction of the last drag call, and
 * slideOut sends both to hiddenOffset.
 */
package com.cysaria.v3.widgets

import android.view.View

class ViewTranslatorY(
        private val viewTop: View? = null,
        private val viewBottom: View? = null,
        private val offsetLimit: Float = 0f,
        private val restOffset: Float = 0f,
        private val hiddenOffset: Float = 0f
) {
    private var movedDown: Boolean = false

    fun drag(swipe: Float) {
        viewTop?.apply {
            val nextY = translationY - swipe
            // The top view stays between offsetLimit and restOffset, and the bottom view between
            // restOffset and -offsetLimit. For example, with rest 0 and limit -100, a swipe of 30
            // from rest gives -30 and 30.
            translationY = minOf(restOffset, maxOf(offsetLimit, nextY))
        }
        viewBottom?.apply {
            val nextY = translationY + swipe
            translationY = maxOf(restOffset, minOf(-offsetLimit, nextY))
        }
        // A zero swipe counts as upward, so settle then returns to rest.
        movedDown = swipe > 0
    }

    fun settle() {
        if (movedDown) {
            viewTop?.animate()?.translationY(offsetLimit)?.setDuration(150L)?.start()
            viewBottom?.animate()?.translationY(-offsetLimit)?.setDuration(150L)?.start()
        } else {
            viewBottom?.animate()?.translationY(restOffset)?.setDuration(150L)?.start()
            viewTop?.animate()?.translationY(restOffset)?.setDuration(150L)?.start()
        }
    }

    fun cancelAnimations() {
        viewTop?.apply {
            animation?.cancel()
            setAnimation(null)
        }
        viewBottom?.apply {
            animation?.cancel()
            setAnimation(null)
        }
    }

    fun slideOut() {
        viewTop?.animation?.cancel()
        viewBottom?.animation?.cancel()
        viewTop?.animate()?.translationY(hiddenOffset)?.setDuration(150L)?.start()
        viewBottom?.animate()?.translationY(hiddenOffset)?.setDuration(150L)?.start()
    }
}
