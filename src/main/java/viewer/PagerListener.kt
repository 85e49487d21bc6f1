package viewer

import androidx.viewpager.widget.ViewPager
import com.cysaria.gallery.widget.GalleryImageViewer
import com.cysaria.gallery.widget.MultiTouchViewPager

/**
 * Kind 0 reports the selected page of a GalleryImageViewer to its listener; kind 1 lets a
 * MultiTouchViewPager swipe to dismiss only while no page scroll is running.
 */
class PagerListener(private val target: Any, private val kind: Int) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        if (kind == 0) {
            // Kind 0 requires target to be a GalleryImageViewer; any other target fails this cast.
            val viewer = target as GalleryImageViewer
            viewer.listener?.onPageSelected(position, viewer.viewerPagerAdapter.count)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Swipe turns off as soon as dragging or settling starts, and turns back on only at idle.
        if (kind == 1) {
            (target as MultiTouchViewPager).swipeEnabled = state == ViewPager.SCROLL_STATE_IDLE
        }
    }
}
