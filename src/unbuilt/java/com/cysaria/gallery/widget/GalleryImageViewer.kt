package com.cysaria.gallery.widget

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.work.G_2
import androidx.work.impl.model.i
import bindings.ButtonBinding
import bindings.NotificationsTabFragmentSubcomponent
import com.cysaria.R
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.gesture.SwipeDirection
import com.ortiz.touchview.TouchImageView
import R.TouchGestureListener
import app.compat.VersionedAdapter
import swipe.SwipeDetector
import swipe.SwipeToDismissHandler
import viewer.PagerListener
import viewer.ViewerAction

/**
 * Full-screen pager viewer that decides, per gesture, whether touches go to paging, zoom or
 * swipe-to-dismiss.
 */
class GalleryImageViewer(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: ButtonBinding
    private val gestureDetector: GestureDetector
    private val scaleDetector: ScaleGestureDetector
    var callback: ViewerAction? = null
    private lateinit var viewerPagerAdapter: i

    private lateinit var swipeToDismissHandler: SwipeToDismissHandler

    private var swipeDetector: SwipeDetector

    var swipeDirection: SwipeDirection? = null

    var gestureConsumed = false

    init {

        gestureDetector = GestureDetector(
            context,
            TouchGestureListener(2, this)
        )

        scaleDetector = ScaleGestureDetector(context, ScaleGestureDetector.SimpleOnScaleGestureListener())

        swipeDetector = SwipeDetector(context) { swipeDirection = it }

        val view = View.inflate(context, R.layout.picker_pager_options, this)
        val pager = G_2.h(view, R.id.gallery) as MultiTouchViewPager?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.gallery)
            )
        binding = ButtonBinding(view, pager, 3)

        viewerPagerAdapter = i(10).also { it.c = emptyList<Any>() }
        pager.setAdapter(viewerPagerAdapter)
        pager.addOnPageChangeListener(PagerListener(this, 0))

        swipeDetector = SwipeDetector(getContext()) { swipeDirection = it }

        // The dismiss handler is created only after the first layout, when the pager has been laid
        // out.
        binding.root.doOnLayout {
            swipeToDismissHandler =
                SwipeToDismissHandler(
                    binding.content as MultiTouchViewPager,
                    { callback?.onDismiss() },
                    { callback?.onSwipeCancelled() }
                )
        }
    }

    fun setGallery(gallery: Gallery) {
        val adapter = viewerPagerAdapter
        // The new list is assigned before any observer is notified, so they read the new pictures.
        adapter.c = gallery.pictures
        synchronized(adapter) {
            (adapter.b as DataSetObserver?)?.onChanged()
        }
        (adapter.a_5 as DataSetObservable).notifyChanged()
        val pager = binding.content as MultiTouchViewPager
        // Deferred to pre-draw so the position is applied after the data change has reached the
        // pager.
        pager.doOnPreDraw { pager.setCurrentItem(gallery.position, false) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A new gesture clears per-gesture state, and both the dismiss handler and the pager
        // always see its start.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            swipeDirection = null
            gestureConsumed = false
            swipeToDismissHandler.onTouch(this, ev)
            (binding.content as MultiTouchViewPager).dispatchTouchEvent(ev)
        }
        // Both also see the end, so neither is left mid-gesture.
        if (ev.action == MotionEvent.ACTION_UP) {
            swipeToDismissHandler.onTouch(this, ev)
            (binding.content as MultiTouchViewPager).dispatchTouchEvent(ev)
        }
        gestureDetector.onTouchEvent(ev)

        scaleDetector.onTouchEvent(ev)

        // Until a swipe direction is fixed, a pinch or second finger hands the whole gesture to
        // the pager; gestureConsumed keeps it there for the remaining events.
        if (swipeDirection == null) {
            if (scaleDetector.isInProgress || ev.pointerCount > 1 || gestureConsumed) {
                gestureConsumed = true
                return (binding.content as MultiTouchViewPager).dispatchTouchEvent(ev)
            }
        }

        // A zoomed image handles its own gestures
        (viewerPagerAdapter.d as VersionedAdapter?)
            ?.let { viewHolder ->
                val zoomable =
                    (viewHolder.target as NotificationsTabFragmentSubcomponent).zoomableView as TouchImageView
                // At any zoom other than 1.0 the normal dispatch runs, so panning is not taken as
                // a swipe.
                if (zoomable.currentZoom != 1.0f) {
                    return super.dispatchTouchEvent(ev)
                }
            }

        swipeDetector.onTouch(ev)

        // Horizontal swipes page. Vertical swipes dismiss only if the gesture was not already
        // claimed, and are swallowed while swiping is disabled.
        when (swipeDirection) {
            SwipeDirection.LEFT,
            SwipeDirection.RIGHT ->
                return (binding.content as MultiTouchViewPager).dispatchTouchEvent(ev)

            SwipeDirection.UP,
            SwipeDirection.DOWN -> {
                if (!gestureConsumed) {
                    return if ((binding.content as MultiTouchViewPager).swipeEnabled) {
                        swipeToDismissHandler.onTouch(binding.root, ev)
                    } else true
                }
            }

            else -> {}
        }
        // Events not routed above are consumed here and never reach children.
        return true
    }

    companion object {
        @Suppress("ConstPropertyName", "PropertyName")
        const val DEFAULT_STATE: Int = 0
    }
}
