/*
 * Shows gallery pictures in a view pager and decides, event by event, whether a touch goes to the
 * pager, to a zoomed image or to a swipe-to-dismiss handler. On ACTION_DOWN, dispatchTouchEvent
 * clears the per-gesture state and then feeds the gesture and scale detectors. Multi-touch or
 * scaling sends the whole gesture to the pager. A zoom other than 1 uses normal child dispatch.
 * Otherwise the swipe detector's direction chooses between paging for horizontal moves and
 * dismissing for vertical ones. The dismiss handler is only assigned once the first layout has
 * run, and touch handling depends on it.
 */
package com.cysaria.gallery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import com.cysaria.databinding.ViewGalleryImageViewerBinding
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.gesture.SwipeDirection
import R.TouchGestureListener
import kotlin.math.abs
import kotlin.math.min
import swipe.SwipeDetector
import swipe.SwipeToDismissHandler
import viewer.PagerListener
import viewer.ViewerListener
import viewer.ViewerPagerAdapter

class GalleryImageViewer(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: ViewGalleryImageViewerBinding
    private val gestureDetector: GestureDetector
    private val scaleDetector: ScaleGestureDetector
    var listener: ViewerListener? = null
    val viewerPagerAdapter: ViewerPagerAdapter

    private lateinit var swipeToDismissHandler: SwipeToDismissHandler

    private var swipeDetector: SwipeDetector

    /**
     * Set by the swipe detector's callback once it recognizes a direction. It stays null until
     * then and is cleared on every ACTION_DOWN.
     */
    var swipeDirection: SwipeDirection? = null

    /**
     * Once true, the remaining events of the gesture go to the pager and a vertical dismiss is
     * skipped. It is reset on ACTION_DOWN.
     */
    var gestureConsumed = false

    init {

        gestureDetector = GestureDetector(
            context,
            TouchGestureListener(2, this)
        )

        scaleDetector = ScaleGestureDetector(context, ScaleGestureDetector.SimpleOnScaleGestureListener())

        swipeDetector = SwipeDetector(context) { swipeDirection = it }

        binding = ViewGalleryImageViewerBinding.inflate(LayoutInflater.from(context), this)
        val pager = binding.viewPager

        viewerPagerAdapter = ViewerPagerAdapter()
        pager.setAdapter(viewerPagerAdapter)
        pager.addOnPageChangeListener(PagerListener(this, 0))

        swipeDetector = SwipeDetector(getContext()) { swipeDirection = it }

        // For the slide callback, a translationY of -50 against a limit of 200 gives 1 - 0.25 =
        // 0.75. Any drag past the limit clamps to 0.
        binding.root.doOnLayout {
            swipeToDismissHandler =
                SwipeToDismissHandler(
                    binding.viewPager,
                    { listener?.onDismiss() },
                    // The slide goes from 1 at rest to 0 at the dismiss limit.
                    { translationY, limit -> listener?.onSlide(1f - min(1f, abs(translationY) / limit)) }
                )
        }
    }

    fun setGallery(gallery: Gallery) {
        val adapter = viewerPagerAdapter
        adapter.items = gallery.pictures
        adapter.notifyDataSetChanged()
        val pager = binding.viewPager
        // Selection waits until just before drawing so the pager already holds the new items.
        // Passing false jumps to the page without a scroll animation.
        pager.doOnPreDraw { pager.setCurrentItem(gallery.selectedIndex, false) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // DOWN and UP always reach both the dismiss handler and the pager, so each starts and ends
        // its own tracking whichever route the gesture takes.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            swipeDirection = null
            gestureConsumed = false
            swipeToDismissHandler.onTouch(this, ev)
            binding.viewPager.dispatchTouchEvent(ev)
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            swipeToDismissHandler.onTouch(this, ev)
            binding.viewPager.dispatchTouchEvent(ev)
        }
        gestureDetector.onTouchEvent(ev)

        scaleDetector.onTouchEvent(ev)

        if (swipeDirection == null) {
            // A second finger or an active scale before any direction is known marks the gesture
            // as consumed. Later events then go straight to the pager, even after only one pointer
            // remains.
            if (scaleDetector.isInProgress || ev.pointerCount > 1 || gestureConsumed) {
                gestureConsumed = true
                return binding.viewPager.dispatchTouchEvent(ev)
            }
        }

        // A zoomed image handles its own gestures
        viewerPagerAdapter.currentImage
            ?.let { zoomable ->
                if (zoomable.currentZoom != 1.0f) {
                    // Returning here skips swipe detection entirely, so a zoomed image cannot be
                    // paged or dismissed by this method.
                    return super.dispatchTouchEvent(ev)
                }
            }

        swipeDetector.onTouch(ev)

        when (swipeDirection) {
            SwipeDirection.LEFT,
            SwipeDirection.RIGHT ->
                return binding.viewPager.dispatchTouchEvent(ev)

            SwipeDirection.UP,
            SwipeDirection.DOWN -> {
                if (!gestureConsumed) {
                    // When pager swiping is disabled, vertical moves are swallowed instead of
                    // dismissing.
                    return if (binding.viewPager.swipeEnabled) {
                        swipeToDismissHandler.onTouch(binding.root, ev)
                    } else true
                }
            }

            else -> {}
        }
        // Events that arrive before any direction is recognized are consumed here and do not reach
        // the children.
        return true
    }

    companion object {
        @Suppress("ConstPropertyName", "PropertyName")
        const val DEFAULT_STATE: Int = 0
    }
}
