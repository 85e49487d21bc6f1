/*
 * Shows a gallery as a full-screen, frameless dialog and lets the user page through images, share
 * them or save them to the device's pictures. The view model is built from the Gallery passed in
 * the fragment arguments by newInstance, and its two flows drive the UI: the gallery state updates
 * the viewer, toolbar title and description, and the visibility flow shows or hides the app bar
 * and the description. Menu clicks, window insets and the permission result go to
 * GalleryMenuHandler, and viewer events go to GalleryViewerListener. The activity's requested
 * orientation is unlocked in onCreate and put back in onDestroy.
 */
package com.cysaria.gallery

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.cysaria.R
import com.cysaria.databinding.GalleryBinding
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.data.GalleryImageInfo
import com.google.android.material.snackbar.Snackbar
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger

class GalleryFragment : DialogFragment() {

    lateinit var binding: GalleryBinding

    /**
     * Built lazily on first access; the factory needs the "arg_gallery" Parcelable that
     * newInstance stores, and the !! throws if the fragment was created without it.
     */
    val viewModel by viewModels<GalleryViewModel> {
        @Suppress("DEPRECATION")
        GalleryViewModelFactory(requireArguments().getParcelable<Gallery>("arg_gallery")!!)
    }

    /** Orientation requested by the activity before this fragment, restored in onDestroy */
    private var savedOrientation: Int? = null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), GalleryMenuHandler(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, or the full-screen theme is not
        // applied.
        setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_Drive2Theme_FullScreenDialog)
        savedOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = GalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        savedOrientation?.let { orientation -> activity?.requestedOrientation = orientation }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceStateSaved: Bundle?) {
        super.onViewCreated(view, savedInstanceStateSaved)
        // A separate GalleryMenuHandler is created for the insets, for the menu and for the
        // permission result, so none of them share state through that handler.
        ViewCompat.setOnApplyWindowInsetsListener(view, GalleryMenuHandler(this))

        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.toolbar.setOnMenuItemClickListener(GalleryMenuHandler(this))

        // The width depends on the root height, so it is only set once a real layout has happened,
        // right away when layout is already done, otherwise once after the next layout.
        binding.root.doOnLayout { setupContentWidth() }

        binding.viewer.listener = GalleryViewerListener(this)

        // Collect the gallery and the toolbars visibility while the fragment is at least created
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // collectLatest cancels the previous block when a newer state arrives, so only
                    // the latest selection is bound; getOrNull returns null when the index is out
                    // of range, which hides the description.
                    viewModel.mainTabs.collectLatest { state ->
                        binding.viewer.setGallery(state)
                        showPageTitle(state.selectedIndex, state.pictures.size)
                        bindDescription(state.pictures.getOrNull(state.selectedIndex))
                    }
                }
                launch {
                    viewModel.isVisible.collectLatest { isVisible ->
                        // Animate the visibility change of the toolbar and the description
                        TransitionManager.beginDelayedTransition(binding.root, AutoTransition().apply {
                            addTarget(binding.appBar)
                            addTarget(binding.scrollView)
                        })

                        // Show or hide the toolbar and the description
                        binding.appBar.isVisible = isVisible
                        binding.scrollView.isVisible = isVisible
                    }
                }
            }
        }
    }

    private fun setupContentWidth() {
        // The scroll view's maximum height is capped at a quarter of the root's laid-out height;
        // for example, a root 2000 px tall gives a 500 px cap.
        val extraWidth = binding.root.run { height / 4 }
        ConstraintSet().apply {
            clone(binding.root)
            constrainMaxHeight(R.id.scrollView, extraWidth)
            applyTo(binding.root)
        }
        binding.root.setConstraintSet(null)
        binding.root.requestLayout()
    }

    /** Load the image at the url and report the result to onResult */
    fun loadImage(url: String, onResult: (Bitmap) -> Unit) {
        // Glide decodes the url to a Bitmap, and GalleryImageLoadListener receives the outcome
        // that it passes on to onResult.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(GalleryImageLoadListener(onResult))
            .submit()
    }

    /** Share the image through the app's file provider */
    fun shareImage(resource: Bitmap) {
        try {
            // The same cache file is overwritten on each share. getUriForFile throws if the
            // "com.cysaria.fileprovider" authority or this cache path is not configured for the
            // provider, and that error ends in the failure snackbar.
            val file = File(requireContext().cacheDir, "images/shared_image.png")
            file.parentFile?.mkdirs()
            file.outputStream().use { resource.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val uri = FileProvider.getUriForFile(requireContext(), "com.cysaria.fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND)
                .setDataAndType(uri, requireContext().contentResolver.getType(uri))
                .putExtra(Intent.EXTRA_STREAM, uri)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // When no app can handle the share, the error is only logged, so the user sees no
            // snackbar; any other failure in this method shows the share-failed message.
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.share_title)))
            } catch (err: ActivityNotFoundException) {
                AppLogger.error(err)
            }
        } catch (err: Throwable) {
            AppLogger.error(err, "Share Bitmap failed")
            Snackbar.make(binding.root, R.string.image_share_failed, Snackbar.LENGTH_LONG).show()
        }
    }

    /** Save the image to the device's pictures; the notice opens the saved file */
    fun saveImage(url: String, bitmap: Bitmap) {
        // The display name is the url's last path segment, so ".../photos/cat.jpg" gives
        // "cat.jpg"; when the url has no segment, a name is built from the url's hash code.
        val lastPathSegment = Uri.parse(url).lastPathSegment ?: "img_${url.hashCode()}"
        try {
            val resolver = requireContext().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, lastPathSegment)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH exists only from Android Q, so older versions let MediaStore
                // choose the folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            // A null uri or a null output stream throws here, and the outer catch turns that into
            // the save-failed snackbar.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            val notice = Snackbar.make(binding.root, R.string.image_saved, Snackbar.LENGTH_LONG)
            notice.setAction(R.string.image_open) {
                try {
                    // The read grant lets the viewer app open the new MediaStore entry; when no
                    // app can view images, the error is only logged.
                    startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                } catch (err: ActivityNotFoundException) {
                    AppLogger.error(err)
                }
            }
            notice.show()
        } catch (t: Throwable) {
            AppLogger.error(t, "Save Image to External storage failed")
            Snackbar.make(binding.root, R.string.image_save_failed, Snackbar.LENGTH_LONG).show()
        }
    }

    internal fun showPageTitle(
        index: Int,
        total: Int
    ) {
        // The index is zero-based, so index 0 with 5 images formats the title with 1 and 5.
        binding.toolbar.title = getString(R.string.view_image_x_of_y, index + 1, total)
    }

    /** Bind the description of the image to the view */
    internal fun bindDescription(image: GalleryImageInfo?) {
        val description = image?.description
        binding.description.run {
            text = if (description != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                else @Suppress("DEPRECATION") Html.fromHtml(description)
            } else null

            // The text is cleared for a null description, and the view is hidden when the
            // description is null or blank.
            visibility = if (description != null && description.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    /** Get the url of the widest image */
    fun GalleryImageInfo.largestImageUrl(): String = images.maxBy { it.w ?: 0 }.url

    @Keep
    companion object {
        /** Create fragment to view a gallery */
        fun newInstance(gallery: Gallery): GalleryFragment {
            // The Gallery goes into the arguments bundle so that it outlives fragment re-creation,
            // and the viewModel factory reads it back under the same key.
            return GalleryFragment().apply { arguments = bundleOf(Pair("arg_gallery", gallery)) }
        }
    }
}
