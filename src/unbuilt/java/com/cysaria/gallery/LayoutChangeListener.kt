/*
 * Layout-change listener whose behaviour is picked by an integer tag, with arg holding the object
 * it acts on. Tag 0 takes a GalleryFragment and repositions the bottom guideline of its container.
 * Tags other than 0 and 1 take a GalleryImageViewer and install a pager gesture handler on it.
 * Both paths unregister the listener first, so each runs once.
 */
package com.cysaria.gallery

import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import callbacks.ViewerCallback

import com.cysaria.gallery.widget.GalleryImageViewer
import com.cysaria.gallery.widget.MultiTouchViewPager
import com.cysaria.v3.ui.post.info.PostInfoGalleryAction

import gestures.PagerGestureHandler

class LayoutChangeListener(type: Int, arg: Any) : View.OnLayoutChangeListener {

    private val type: Int
    private val arg: Any

    init {
        this.type = type
        this.arg = arg
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (type) {
            0 -> {
                v.removeOnLayoutChangeListener(this)
                val constraintSet = ConstraintSet()
                val fragment = arg as GalleryFragment
                constraintSet.clone(fragment.binding.container)
                // guideEnd becomes a quarter of the laid-out container height, e.g. 2000 px gives
                // 500 px from the bottom; read inside this callback, the height is already
                // measured.
                val height = fragment.binding.container.height
                val guideline = constraintSet.getConstraint(R.id.guidelineBottom)
                guideline.layout.guideEnd = height / 4
                val root = fragment.binding.container
                constraintSet.applyTo(root)
            }

            1 -> throw NullPointerException()
            else -> {
                v.removeOnLayoutChangeListener(this)
                val imageViewer = arg as GalleryImageViewer
                val pager = imageViewer.binding.viewPager as MultiTouchViewPager
                imageViewer.gestureHandler = PagerGestureHandler(
                    pager,
                    PostInfoGalleryAction(
                        1,
                        imageViewer
                    ),
                    ViewerCallback(imageViewer)
                )
            }
        }
    }
}
