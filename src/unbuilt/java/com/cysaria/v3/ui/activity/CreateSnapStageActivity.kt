/*
 * Runs a three-stage flow for creating a snap: pick a photo, then a second stage built on the edit
 * fragment, then pick an album and publish. The stage fragments report back through callbacks.
 * Every accepted image must be at least 640 by 640 pixels and is handed to the presenter with its
 * path, EXIF latitude and longitude, and an image id. The presenter also receives the album
 * choice, publishes, and calls submitSnap, which ends the activity with RESULT_OK. The presenter
 * must be attached in onCreate before updateStage reads it, and a shared image skips the gallery
 * stage.
 */
package com.cysaria.v3.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar

import com.cysaria.R
import com.cysaria.images.selector.ImageSelectorFragment
import com.cysaria.utils.ImageUtils
import com.cysaria.utils.LogHelper
import com.cysaria.utils.analytics.FlurryUtils
import com.cysaria.v3.model.ImageFile
import com.cysaria.v3.mvp.presenter.impl.CreateSnapPresenterImpl
import com.cysaria.v3.mvp.view.impl.CreateSnapView
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment
import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment
import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment

import java.io.File

import javax.inject.Inject

class CreateSnapStageActivity : BaseStageActivity<CreateSnapPresenterImpl>(),
    ImageSelectorFragment.Callback,
    CreateSnapView,
    CreateSnap2EditPhotoFragment.Callback,
    CreateSnap3PickAlbumFragment.Callback {
    /**
     * Only the gallery stage (index 0) is shown modally; the later stages are not.
     */
    override fun shouldBeModal() = mStageIndex == STAGE_INDEX_GALLERY

    /**
     * Injected before onCreate; getPresenter returns it directly, so reading it before injection
     * throws for a lateinit property.
     */
    @Inject
    lateinit var mvpPresenter: CreateSnapPresenterImpl

    /**
     * The list order defines the stage indexes: 0 is the picker, 1 the edit fragment and 2 the
     * album fragment, matching the STAGE_INDEX constants and getStageCount.
     */
    override fun getFragmentsList(): List<BaseStageFragment<*>> {
        return listOf(
            CreateSnap1PickPhotoFragment.getInstance(
                title = getString(R.string.pick_photo),
                actionButtonCaption = getString(R.string.add_photo),
                isAllowEditPhoto = true,
                isAllowVideoSelect = true
            ),
            CreateSnap2EditPhotoFragment(),
            CreateSnap3PickAlbumFragment()
        )
    }

    override fun getPresenter(): CreateSnapPresenterImpl {
        return mvpPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FlurryUtils.logPostStarted(2)
        // Attaching comes before updateStage, which queries presenter.isSnapImageSelected and may
        // push image info to the presenter.
        attachToPresenter()
        updateStage()
    }

    /**
     * Chooses the first visible stage. A share intent resolves its URI to a file path and, if the
     * image passes the size check, stores it with id -1 and jumps to index 1. An unresolved path
     * or an undersized image leaves the stage unchanged. Any other intent, including
     * ACTION_CREATE_SNAP, resumes at index 1 if the presenter already holds an image, and
     * otherwise opens the gallery.
     */
    private fun updateStage() {
        val intent = intent
        if (intent != null && intent.action != null
            && intent.action == ACTION_SHARE_IMAGE) {
            val uri = intent.getParcelableExtra<Uri?>(EXTRA_URI)

            val path = ImageUtils.getPathFromUri(this, uri) ?: return

            val latLng = ImageUtils.readExifLatLong(path)
            val imageSize = ImageUtils.getImageDimensions(path)
            // Example: an 800x600 image fails because its height is below 640, so nothing is
            // stored and no stage is chosen.
            if (checkSnapImageSize(imageSize[0], imageSize[1])) {
                presenter.updateImageInfo(path, latLng[0], latLng[1], -1)
                goCustomStage(STAGE_INDEX_COMMENT)
            }
        } else {
            if (presenter.isSnapImageSelected) {
                goCustomStage(STAGE_INDEX_COMMENT)
            } else {
                goCustomStage(STAGE_INDEX_GALLERY)
            }
        }
    }

    override fun getStageCount() = 3

    /**
     * Common commit path for picked images. It stores the path, EXIF coordinates and picker id,
     * then advances from the gallery, or asks the current stage fragment to refresh so it shows
     * the new image.
     */
    private fun commitImage(path: String, imageId: Int) {
        LogHelper.logInfo(TAG, "onPhotoSelected $path")
        val latLng = ImageUtils.readExifLatLong(path)
        presenter.updateImageInfo(path, latLng[0], latLng[1], imageId)

        if (mStageIndex == STAGE_INDEX_GALLERY) {
            goNextStage()
        } else {
            stageFragmentsList[mStageIndex].onRefresh()
        }
    }

    /**
     * Multi-selection commits are ignored; only single selections reach commitImage.
     */
    public override fun onCommit(selectedItems: List<ImageFile>) {}

    /**
     * Images that are not allowed get a size message built from the file's own width and height
     * instead of being committed.
     */
    override fun onSingleImageSelected(imageFile: ImageFile, imageId: Int) {
        if (imageFile.isAllowed) {
            commitImage(imageFile.path, imageId)
        } else {
            Snackbar.make(toolbar, getImageSizeException(imageFile.width, imageFile.height), Snackbar.LENGTH_LONG)
                .e()
        }
    }

    /* Редактирование фото */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 52 is handled, and analytics records whether the editor returned
        // RESULT_OK.
        if (requestCode == 52) {
            LogHelper.logInfo(TAG, "REQUEST_EDIT_PHOTO")
            FlurryUtils.logCreativeSdkUsed(Activity.RESULT_OK == resultCode)
            if (resultCode == Activity.RESULT_OK) {
                LogHelper.logInfo(TAG, "RESULT_OK")
                if (intent != null) {
                    val resultImagePath = intent.getStringExtra("RESULT_IMAGE_PATH")
                    if (resultImagePath != null) {
                        val resultImage = File(resultImagePath)
                        // If no file exists at the returned path, nothing further happens and the
                        // presenter keeps its current image.
                        val wasModified = resultImage.exists()
                        LogHelper.logInfo(TAG, "was changed ? $wasModified")
                        if (wasModified) {
                            val uri = Uri.fromFile(File(resultImagePath))
                            // Registers the edited file with the media scanner so other apps can
                            // see it; the completion listener only logs.
                            MediaScannerConnection.scanFile(this, arrayOf<String?>(uri.path), null,
                                MediaScannerConnection.OnScanCompletedListener { path, scannedUri -> LogHelper.logInfo(TAG, "file " + path + " was scanned successfully: " + scannedUri) })
                            val imageSize = ImageUtils.getImageDimensions(resultImagePath)
                            LogHelper.logInfo(TAG, "uri = " + uri.path)
                            LogHelper.logInfo(TAG, "wh " + imageSize[0] + " " + imageSize[1])

                            // The edited file is measured again. If it is below 640 on either
                            // side, a message is shown and the presenter keeps the previous image.
                            if (!checkSnapImageSize(imageSize[0], imageSize[1])) {
                                LogHelper.logInfo(TAG, "image size is invalid")
                                Snackbar.make(toolbar, getImageSizeException(imageSize[0], imageSize[1]), Snackbar.LENGTH_LONG).e()
                                return
                            }
                            LogHelper.logInfo(TAG, "image size is valid")
                            onPhotoImageUriChanged(uri)
                        }
                    }
                }
            } else {
                LogHelper.logInfo(TAG, "RESULT NOT OK! :)")
            }
        }
    }

    /**
     * Takes an image given as a file URI and reads its path, EXIF coordinates and size. It stores
     * the image with id -1 and advances or refreshes like commitImage. An undersized image is
     * dropped without a message, unlike in onActivityResult.
     */
    fun onPhotoImageUriChanged(photoUri: Uri) {
        val path = photoUri.path ?: ""
        val latLng = ImageUtils.readExifLatLong(path)
        val imageSize = ImageUtils.getImageDimensions(path)
        if (checkSnapImageSize(imageSize[0], imageSize[1])) {
            presenter.updateImageInfo(path, latLng[0], latLng[1], -1)
            // не спрашиваем, сразу идем далее
            if (mStageIndex == STAGE_INDEX_GALLERY) {
                goNextStage()
            } else {
                stageFragmentsList[mStageIndex].onRefresh()
            }
        }
    }

    /**
     * Moves from the second stage to the album stage.
     */
    override fun onCommentSubmitted() {
        goNextStage()
    }

    /**
     * Hands the album choice to the presenter and publishes right away; completion comes back
     * through submitSnap.
     */
    override fun onAlbumSubmitted(isNewAlbum: Boolean, id: String?, title: String?,
                                  isHiddenAlbum: Boolean, isShareAlbum: Boolean) {
        LogHelper.logInfo(TAG, "onAlbumSubmitted " + isNewAlbum + " id " + id + " title " + title + " hidden " + isHiddenAlbum)
        presenter.updateAlbumInfo(isNewAlbum, isShareAlbum, id, title, isHiddenAlbum)

        presenter.publishSnap()
    }

    /* CreateSnap */
    override fun submitSnap() {
        LogHelper.logInfo(TAG, "onSubmitPhotoSharePost")
        // The caller receives RESULT_OK only after publishing completes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Width is checked first, so a 500x500 image reports only the width message. The result is an
     * empty string when both sides meet the minimum.
     */
    private fun getImageSizeException(width: Int, height: Int): String {
        var message = ""
        if (width < IMAGE_MIN_WIDTH) {
            message = getString(R.string.image_min_width_exception_common, width, IMAGE_MIN_WIDTH)
        } else if (height < IMAGE_MIN_HEIGHT) {
            message = getString(R.string.image_min_height_exception_common, height, IMAGE_MIN_HEIGHT)
        }
        return message
    }

    private fun checkSnapImageSize(width: Int, height: Int): Boolean {
        return width >= IMAGE_MIN_WIDTH && height >= IMAGE_MIN_HEIGHT
    }

    companion object {
        private const val TAG = "CREATE_SNAP:ACT"
        private const val ACTION_CREATE_SNAP = "ACTION_CREATE_SNAP"
        private const val ACTION_SHARE_IMAGE = "ACTION_SHARE_IMAGE"
        private const val EXTRA_URI = "EXTRA_URI"
        private const val STAGE_INDEX_GALLERY = 0
        private const val STAGE_INDEX_COMMENT = 1
        private const val STAGE_INDEX_ALBUM = 2
        private const val IMAGE_MIN_WIDTH = 640
        private const val IMAGE_MIN_HEIGHT = 640

        /**
         * Intents built here take the non-share branch in updateStage.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CreateSnapStageActivity::class.java)
                .setAction(ACTION_CREATE_SNAP)
        }

        /**
         * The image URI travels as a parcelable extra that updateStage reads back under EXTRA_URI.
         */
        fun createShareIntent(context: Context, stream: Uri): Intent {
            return Intent(context, CreateSnapStageActivity::class.java)
                .setAction(ACTION_SHARE_IMAGE)
                .putExtra(EXTRA_URI, stream)
        }
    }
}
