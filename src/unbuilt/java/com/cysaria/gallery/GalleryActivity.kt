/*
 * Shows a full-screen image gallery built from a GalleryContent passed in the launching intent,
 * starting at its selected index, with a page indicator and an HTML description under the images.
 * onCreate reads the content and applies any saved position before building the viewer, and
 * onSaveInstanceState writes that position back. Sharing and saving both load the image as a
 * bitmap through Glide and store it with ImageStorage. The resulting content Uri is then handed to
 * another app. Every finish call fades the root view out first.
 */
package com.cysaria.gallery

import analytics.trackEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.q_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.w_2
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.cysaria.R
import com.cysaria.utils.ImageStorage
import com.cysaria.v3.model.GalleryContent
import com.cysaria.v3.ui.common.BaseActivity
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityGalleryBinding
import imageloading.BitmapRequestListener
import timber.log.Timber

class GalleryActivity : BaseActivity() {
    /**
     * The result callback is empty; this launcher only opens a saved image, and whatever the
     * viewer returns is ignored.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * NONE is used because the binding is only touched on the main thread; setContentView in
     * onCreate triggers the inflation.
     */
    private val binding: ActivityGalleryBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGalleryBinding.inflate(layoutInflater)
    }


    private var currentItem: GalleryContent.Item? = null

    private lateinit var galleryContent: GalleryContent

    private var isUiVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val extra: GalleryContent?
        if (Build.VERSION.SDK_INT >= 33) {
            extra = q_2.m(intent) as GalleryContent?
        } else {
            // Before API 33 the content is read by key with the deprecated call; the safe cast
            // yields null when the extra is missing or of another type.
            @Suppress("DEPRECATION")
            extra = intent.getSerializableExtra("EXTRA_GALLERY_CONTENT") as? GalleryContent
        }

        // Without content the screen closes at once, and the return keeps the code below from
        // reading the uninitialized galleryContent.
        if (extra != null) {
            galleryContent = extra
        } else {
            finish()
            return
        }

        // -1 marks a missing key, so only a real saved position replaces the intent's index;
        // rotating on image 4 saves 4 and reopens there.
        val statePosition = savedInstanceState?.getInt("statePosition", -1)?.let {
            if (it != -1) it else null
        }
        if (statePosition != null) {
            galleryContent.selectedIndex = statePosition
        }

        updatePageIndicator(galleryContent.selectedIndex)

        with(binding.galleryImageViewer) {
            val imagesUrls = galleryContent.itemList.map { it.url }
            setUrlList(imagesUrls, galleryContent.selectedIndex)
            listener = ImageViewerListener(this@GalleryActivity)
            // The description area is capped at a share of the screen height; 2400 px / 3.5 =
            // 685.7, truncated to 685.
            val verticalMargin = (com.bumptech.glide.c_2.l(this@GalleryActivity).heightPixels / 3.5).toInt()
            ConstraintSet().run {
                // Cloning first keeps the container's other constraints, so applyTo changes only
                // the max height.
                clone(binding.galleryDescriptionContainer)
                constrainMaxHeight(R.id.galleryDescriptionScroll, verticalMargin)
                applyTo(binding.galleryDescriptionContainer)
            }
        }

        with(binding) {
            // A negative selected index is clamped to 0, so the first item's description is shown.
            showDescription(galleryContent.getItem(galleryContent.selectedIndex.coerceAtLeast(0)))
            // One listener serves both buttons and dispatches on the clicked view's id.
            val onButtonPressListener = View.OnClickListener {
                when (it.id) {
                    R.id.galleryShare -> shareImage(galleryContent.getItem(galleryContent.selectedIndex.coerceAtLeast(0)))

                    R.id.galleryClose -> finish()
                }
            }
            galleryShare.setOnClickListener(onButtonPressListener)
            galleryClose.setOnClickListener(onButtonPressListener)

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("statePosition", galleryContent.selectedIndex)

        super.onSaveInstanceState(outState)
    }

    private fun updatePageIndicator(selectedIndex: Int) {
        // The page number is 1-based and a negative index shows as 1; index 2 of 5 items reads
        // with arguments 3 and 5.
        binding.galleryPageIndicator.text = getString(R.string.common_image_viewer_of, (selectedIndex.takeIf { it >= 0 } ?: 0) + 1, galleryContent.itemList.size)
    }

    private fun showDescription(item: GalleryContent.Item?) {
        val description = item?.description
        binding.galleryDescription.text = description?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) w_2.j(it) else Html.fromHtml(it)
        }
        // A null, empty or whitespace-only description hides the text view.
        binding.galleryDescription.isVisible = description != null && description.isNotBlank()
    }

    override fun finish() {
        // The real finish runs only after the 150 ms fade ends, so the close button and the
        // missing-content path both fade out.
        binding.root.animate().alpha(0f).setDuration(150).withEndAction {
            super.finish()
        }.start()
    }

    private fun downloadAndSaveImage(item: GalleryContent.Item) {
        analyticsTracker.analytics.trackEvent("image_gallery_action_save_locally_on_click")

        val url = item.url
        val listener = BitmapRequestListener({
            reportShareFailure()
        }, { bitmap ->
            try {
                // Any throwable from saving or building the snackbar is caught below and shown as
                // the error message.
                val uri = ImageStorage.saveToGallery(this, bitmap, item.nameTemplate)
                Snackbar.make(binding.root, R.string.save_image_to_external_success, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.action_open) {
                        // The read-grant flag lets the receiving viewer open the Uri.
                        resultLauncher.launch(
                            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        )
                    }.show()
            } catch (th: Throwable) {
                Timber.e(th, "saveImage")
                Snackbar.make(binding.root, R.string.save_image_to_external_error, Snackbar.LENGTH_SHORT).show()
            }
        })


        // submit() starts the load without a target view; the outcome arrives only through the
        // listener.
        Glide.with(this).asBitmap().load(url).listener(listener).submit()

    }


    private fun shareImage(item: GalleryContent.Item?) {
        // With a null item nothing is loaded or shared.
        item?.let {
            val listener = BitmapRequestListener({
                reportShareFailure()
            }, { bitmap ->
                try {
                    analyticsTracker.analytics.trackEvent("image_gallery_action_share_default")

                    val uri = ImageStorage.saveToCache(this, bitmap)
                    // The MIME type is looked up from the cached file's Uri, and the same Uri goes
                    // in EXTRA_STREAM.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                        .setDataAndType(uri, contentResolver.getType(uri))
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val chooserIntent = Intent.createChooser(shareIntent, getString(R.string.action_send))
                    // If no app can take the chooser, the error is only logged at debug level.
                    try {
                        startActivity(chooserIntent)
                    } catch (e: ActivityNotFoundException) {
                        // no required actions
                        Timber.d(e)
                    }
                } catch (error: Throwable) {
                    // The "where" value separates a failed save here from a failed load in
                    // reportShareFailure; the save path reuses that load-failure report too.
                    analyticsTracker.analytics.logEvent("share_image_failure", "where" to "bitmap_save_fail")
                    Snackbar.make(binding.root, R.string.share_image_toast_message, Snackbar.LENGTH_LONG).show()
                }
            })

            Glide.with(this).asBitmap().load(it.url).listener(listener).submit()
        }
    }

    private fun reportShareFailure() {
        analyticsTracker.analytics.logEvent("share_image_failure", "where" to "bitmap_load_fail")
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
