/*
 * Shows a gallery of images full screen in a swipeable pager, one zoomable page per item, and lets
 * the user save, share or copy the URL of the current image. The gallery arrives as a serializable
 * extra built by newIntent. onCreate reads it and configureUI wires the pager to
 * ImageViewerPagerAdapter. A page listener keeps galleryContent.selectedIndex in step with the
 * page on screen, and onSaveInstanceState stores it across recreation. Each page loads its image
 * with Fresco over a thumbnail placeholder, while save and share fetch a bitmap again with Glide.
 * The current page's PrimaryItemViewHolder turns vertical swipes into a fade and, past a quarter
 * of the screen width, closes the viewer through the animated finish.
 */
package com.cysaria.v3.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.Toast
import com.bumptech.glide.Glide
import com.cysaria.R
import com.cysaria.utils.ImageUtils
import com.cysaria.utils.LogHelper
import com.cysaria.utils.analytics.FlurryUtils
import com.cysaria.v3.model.GalleryContent
import com.cysaria.v3.widgets.GalleryDownloadListener
import com.cysaria.v3.widgets.GenericDraweeHierarchyFactory
import com.cysaria.v3.widgets.ViewPagerForZooming
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.tbruyelle.rxpermissions.RxPermissions
import kotlinx.android.synthetic.main.activity_image_viewer.*
import me.relex.photodraweeview.PhotoDraweeView
import kotlin.math.abs

class ImageViewerActivity : BaseActivity() {

  /**
   * Set in onCreate to a quarter of the screen width in pixels, for example 270 on a
   * 1080-pixel-wide screen; a finished swipe at least this long closes the viewer.
   */
  private var swipeToDismissDistance: Int = 0

  /**
   * Assigned in onCreate from the intent extra; selectedIndex is rewritten on every page change
   * and saved across recreation.
   */
  private lateinit var galleryContent: GalleryContent

  @SuppressLint("MissingSuperCall")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_image_viewer)
    title = ""

    swipeToDismissDistance = resources.displayMetrics.widthPixels / 4

    // The extra may be absent, so the cast is to a nullable type; missing extras or a missing
    // gallery close the activity at once.
    val intentGaller = intent.getSerializableExtra(EXTRA_GALLERY_CONTENT) as GalleryContent?

    if (intent.extras == null || intentGaller == null) {
      finish()
    } else {
      galleryContent = intentGaller
      // configureUI runs before state is restored, so a restored index overrides the one that came
      // with the intent.
      configureUI()

      if (savedInstanceState != null) {
        val selectedIndex = savedInstanceState.getInt(STATE_POSITION, -1)
        // -1 is the default returned when the key was never saved.
        if (selectedIndex != -1) {
          galleryContent.selectedIndex = selectedIndex
          galleryViewerPager.currentItem = selectedIndex
        }
      }
    }
  }

  /**
   * Fades the whole container to transparent over 150 ms and only then runs the real finish, so
   * the back button, a long swipe and the early exit in onCreate all close with the same fade.
   */
  override fun finish() {
    galleryViewerContainer.animate()
      .alpha(0f)
      .setDuration(150)
      .withEndAction { super.finish() }
      .start()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putInt(STATE_POSITION, galleryContent.selectedIndex)
    super.onSaveInstanceState(outState)
  }

  private fun configureUI() {
    galleryViewerBackButton.setOnClickListener { finish() }
    galleryViewerShareButton.setOnClickListener { showSharePopupMenu(it) }
    
    galleryViewerPager.pageMargin = resources.getDimensionPixelSize(R.dimen.page_margin)
    // Keeps two pages on each side of the current one alive, so neighbouring images are usually
    // already loaded when swiped to.
    galleryViewerPager.offscreenPageLimit = 2
    galleryViewerPager.adapter = ImageViewerPagerAdapter()

    // Each page change refreshes the indicator and records the position that onSaveInstanceState
    // later stores.
    galleryViewerPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        updateTitle(position)
        galleryContent.selectedIndex = position
      }
    })

    updateTitle(0)

    galleryViewerPager.currentItem = galleryContent.selectedIndex
  }

  /**
   * Shows a one-based position over the item count: position 2 in a gallery of 5 items passes 3
   * and 5 to the format string.
   */
  fun updateTitle(position: Int) {
    galleryViewerPageIndicator.text = getString(R.string.gallery_viewer_page_indicator,
      position + 1, galleryContent.itemList.size)
  }

  fun showSharePopupMenu(anchor: View) {
    val popupMenu = PopupMenu(this, anchor)
    popupMenu.inflate(R.menu.gallery_item_menu)
    // The item is looked up when an entry is clicked, from the page shown at that moment; unknown
    // ids return false so the click is not consumed.
    popupMenu.setOnMenuItemClickListener { item ->
      val imageInfo = galleryContent.itemList[galleryViewerPager.currentItem]
      when (item.itemId) {
        R.id.galleryMenuSave -> saveLocally(imageInfo)
        R.id.galleryMenuShare -> share(imageInfo)
        R.id.galleryMenuCopyToClipboard -> copyToClipboard(imageInfo)
        else -> return@setOnMenuItemClickListener false
      }
      true
    }
    popupMenu.show()
  }

  /**
   * Fetches the URL as a bitmap through Glide without a target view; submit starts the load, and
   * the result or failure reaches only the given listener.
   */
  private fun download(url: String, galleryDownloadListener: GalleryDownloadListener) {
    Glide.with(this).asBitmap()
      .load(url)
      .listener(galleryDownloadListener)
      .submit()
  }

  companion object {
    private const val EXTRA_GALLERY_CONTENT = "EXTRA_GALLERY_CONTENT"
    private const val STATE_POSITION = "statePosition"

    fun newIntent(activity: Activity, galleryContent: GalleryContent) =
      Intent(activity, ImageViewerActivity::class.java)
        .putExtra(EXTRA_GALLERY_CONTENT, galleryContent)
  }

  fun copyToClipboard(item: GalleryContent.Item) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    clipboard?.primaryClip = ClipData.newPlainText("Drive2", item.url)
    Snackbar.make(galleryViewerPager, R.string.partial_user_avatar_url_copied_to_clipboard,
      Snackbar.LENGTH_SHORT).show()
  }

  fun saveLocally(item: GalleryContent.Item) {
    // Asks for both storage permissions when either one is missing; the subscriber saves only on a
    // true result and otherwise shows a long toast.
    val rxPermissions = RxPermissions(this)
    if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) ||
      !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      rxPermissions
        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe { result ->
          if (result) saveLocallyConfirmed(item)
          else Toast.makeText(this, R.string.permission_missing, Toast.LENGTH_LONG).show()
        }
    } else {
      saveLocallyConfirmed(item)
    }
  }

  /**
   * The downloaded bitmap is saved under the item's nameTemplate; a failed download is only logged
   * to analytics, with no message to the user.
   */
  fun saveLocallyConfirmed(item: GalleryContent.Item) {
    download(item.url, GalleryDownloadListener({ bitmap ->
      saveImage(bitmap, item.nameTemplate)
    }, { onImageDownloadFailed() }))
  }

  fun share(item: GalleryContent.Item) {
    download(item.url, GalleryDownloadListener({ bitmap ->
      shareBitmap(bitmap)
    }, { onImageDownloadFailed() }))
  }

  fun onImageDownloadFailed() {
    FlurryUtils.logShareImageFailure("bitmap_load_fail")
  }

  fun saveImage(bitmap: Bitmap?, galleryItemName: String) {
    // A null bitmap is logged and nothing else happens; a real bitmap is written to the gallery
    // under the given name and confirmed with a snackbar.
    if (bitmap == null) FlurryUtils.logShareImageFailure("bitmap_load_null")

    bitmap?.let {
      ImageUtils.saveToGallery(this, it, galleryItemName)
      Snackbar.make(galleryViewerPager, R.string.gallery_item_saved_message,
        Snackbar.LENGTH_SHORT).show()
    }
  }

  fun shareBitmap(bitmap: Bitmap?) {
    if (bitmap == null) {
      FlurryUtils.logShareImageFailure("bitmap_load_null")
    } else {
      // The bitmap is written to the cache to get a URI that other apps can open; a null URI means
      // the write failed, and the user sees a long snackbar.
      val imageUri = ImageUtils.saveBitmapToCache(this, bitmap)
      if (imageUri == null) {
        FlurryUtils.logShareImageFailure("bitmap_save_fail")
        Snackbar.make(galleryViewerPager, R.string.gallery_item_cant_save_link,
          Snackbar.LENGTH_LONG).show()
      } else {
        // Read permission on the URI goes to whichever app the chooser picks, and the MIME type
        // comes from the content resolver for that URI.
        val shareIntent = Intent(Intent.ACTION_SEND).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          .putExtra(Intent.EXTRA_STREAM, imageUri)
        shareIntent.type = contentResolver.getType(imageUri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
      }
    }
  }

  /**
   * Builds the placeholder shown while the full image loads: the item's thumbnail string decoded
   * into a bitmap when present, otherwise a solid fill of thumbnailColor.
   */
  fun getThumbnailDrawable(item: GalleryContent.Item): Drawable {
    val drawable: Drawable
    val thumbnailBase64 = item.thumbnail
    if (thumbnailBase64 != null) {
      val thumbnail = ImageUtils.decodeBase64Bitmap(thumbnailBase64)
      drawable = BitmapDrawable(resources, thumbnail)
    } else {
      drawable = ColorDrawable(item.thumbnailColor)
    }
    return drawable
  }

  /**
   * Builds one page per gallery item. The inflated page view is itself the key object, which
   * isViewFromObject compares by equality and destroyItem removes.
   */
  inner class ImageViewerPagerAdapter : PagerAdapter() {

    override fun getCount() = galleryContent.itemList.size

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val view = LayoutInflater.from(container.context)
        .inflate(R.layout.item_viewer_photo, container, false) as ViewGroup
      val progressBar = view.findViewById<View>(R.id.pageProgress)
      val retryContainer = view.findViewById<View>(R.id.errorLayout)
      val imageView = view.findViewById<PhotoDraweeView>(R.id.galleryImage)

      val item = galleryContent.getItem(position)

      // Retry rebinds the same item into the same views, which restarts the Fresco load with a new
      // controller.
      retryContainer.findViewById<View>(R.id.buttonRetry).setOnClickListener {
        bindItem(item, imageView, progressBar, retryContainer)
      }
      bindItem(item, imageView, progressBar, retryContainer)

      container.addView(view)
      return view
    }

    private fun bindItem(
      item: GalleryContent.Item?, draweeView: PhotoDraweeView, progressBar: View,
      errorLayout: View) {
      // getItem may return null for a position; the page then keeps its inflated defaults and
      // never starts a load.
      item?.let { addZoomedImageViewToContainer(it, draweeView, progressBar, errorLayout) }
    }

    private fun addZoomedImageViewToContainer(item: GalleryContent.Item, zoomedImageView: PhotoDraweeView,
                                              progressBar: View, errorLayout: View) {
      // Every bind starts in the loading state, which is how a retry hides the error layout again.
      progressBar.visibility = View.VISIBLE
      errorLayout.visibility = View.GONE

      val hierarchy = GenericDraweeHierarchyFactory.createHierarchy(zoomedImageView.context,
        getThumbnailDrawable(item))
      zoomedImageView.hierarchy = hierarchy

      val controller = Fresco.newDraweeControllerBuilder()
        .setUri(item.url)
        .setOldController(zoomedImageView.controller)
        .setControllerListener(object : BaseControllerListener<ImageInfo>() {
          override fun onFinalImageSet(id: String, imageInfo: ImageInfo?,
                                       animatable: Animatable?) {
            super.onFinalImageSet(id, imageInfo, animatable)
            // The zoomable view is sized from the item's own width and height rather than from
            // imageInfo; if imageInfo is null, the progress bar stays visible.
            if (imageInfo != null) {
              zoomedImageView.update(item.width, item.height)
              progressBar.visibility = View.GONE
            }
          }

          // On failure the spinner is replaced by the error layout that holds the retry button.
          override fun onFailure(id: String, throwable: Throwable?) {
            super.onFailure(id, throwable)
            progressBar.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
          }
        })
        .build()

      zoomedImageView.controller = controller
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      // The cast expects the root of item_viewer_photo to be a FrameLayout.
      container.removeView(`object` as FrameLayout)
    }

    /**
     * ViewPager calls this for the page now in view, and each call hands the pager a new holder
     * for that page, so swipes always move the image the user is looking at.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, view: Any) {
      super.setPrimaryItem(container, position, view)
      if (view is View) {
        galleryViewerPager.setSwipingUpListener(PrimaryItemViewHolder(view))
      }
    }
  }

  // Moves the current image with a vertical swipe and closes the viewer once the swipe is long enough
  inner class PrimaryItemViewHolder(view: View) : ViewPagerForZooming.SwipingUpListener {
    private val galleryImage = view.findViewById<View>(R.id.galleryImage)

    override fun onSwipeMoved(distance: Int, rawMotion: Int) {
      // Stops any running spring-back or fade so it does not fight the finger.
      cancelAnimations()
      // Alpha falls with distance down to a floor of 0.5. With a 270-pixel dismiss distance, a
      // 135-pixel motion gives 1 - 135/540 = 0.75, and from 270 pixels onward the alpha stays at
      // 0.5.
      val alpha = maxOf(0.5f, 1 - abs(rawMotion).toFloat() / (swipeToDismissDistance * 2))
      galleryImage.translationY = rawMotion.toFloat()
      galleryBackground.alpha = alpha
    }

    override fun onSwipeFinished(distance: Int) {
      // A release shorter than the dismiss distance springs the image and background back over 150
      // ms; anything longer closes the viewer with the animated finish.
      if (abs(distance) < swipeToDismissDistance) {
        galleryImage.animate().translationY(0f).setDuration(150).start()
        galleryBackground.animate().alpha(1f).setDuration(150).start()
      } else {
        finish()
      }
    }

    override fun onSwipeCancel() {
      // Only logs a debug line; the image offset and background alpha are not reset here.
      LogHelper.logDebug("SHIT", "swipe $swipeToDismissDistance to dismiss")
    }

    private fun cancelAnimations() {
      galleryImage.animation?.cancel()
      galleryBackground.animation?.cancel()
    }
  }

}
