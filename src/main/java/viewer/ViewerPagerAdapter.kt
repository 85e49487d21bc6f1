package viewer

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.cysaria.gallery.data.GalleryImageInfo
import com.ortiz.touchview.TouchImageView

/**
 * Pages of a gallery viewer: one zoomable image per picture, its widest image loaded with Glide.
 */
class ViewerPagerAdapter : PagerAdapter() {

    var items: List<GalleryImageInfo> = emptyList()

    /** The image of the page shown now, null before the pager has set one. */
    var currentImage: TouchImageView? = null
        private set

    override fun getCount(): Int = items.size

    /**
     * Each page's view is its own key object, so identity is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = TouchImageView(container.context, null)
        // The image with the largest w is chosen, and a missing width counts as 0. An item with no
        // images gets a null url.
        val url = items[position].images.maxByOrNull { it.w ?: 0 }?.url
        Glide.with(imageView).load(url).into(imageView)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // This is cleared only when the destroyed page is the current one, so currentImage does
        // not keep a removed view.
        if (currentImage === obj) {
            currentImage = null
        }
        container.removeView(obj as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        currentImage = obj as TouchImageView
    }

    // A new list replaces every page.
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
