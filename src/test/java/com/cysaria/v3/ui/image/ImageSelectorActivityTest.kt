/*
 * Tests ImageSelectorActivity against a content provider registered under the "media" authority,
 * with three images in two folders, Camera and Shots. The folder list shows a sort row, a camera
 * row and then the folders. Tapping a folder opens its images, and the button returns the picked
 * paths in pick order. Images below the minimum size given in the intent are not picked, and the
 * maximum count also comes from the intent. Further cases cover the long-tap preview, the sort
 * sheet, a camera capture, and what partial or denied media access leaves in the list.
 */
package com.cysaria.v3.ui.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.ui.folders.CameraItem
import app.ui.folders.FolderItem
import app.ui.folders.SortItem
import com.cysaria.R
import com.cysaria.v3.ui.image.folder.FoldersFragment
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment
import com.cysaria.v3.ui.image.sort.SortDialogFragment
import com.cysaria.v3.ui.image.sort.data.Sort
import com.cysaria.v3.ui.image.sort.data.SortType
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ImageSelectorActivityTest {

    @Before
    fun setUp() {
        FakeMediaProvider.rows = listOf(
            FakeMediaProvider.Row("/sdcard/DCIM/Camera/a.jpg", 300, 800, 600),
            FakeMediaProvider.Row("/sdcard/DCIM/Camera/b.jpg", 200, 50, 600),
            FakeMediaProvider.Row("/sdcard/Pictures/Shots/c.png", 100, 1000, 1000),
        )
        // Registered under the MediaStore authority, so the selector's queries reach the fake
        // rows.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // Granting full media access lets the selector query the images as soon as it launches.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    private fun RecyclerView.clickItem(position: Int) {
        // The list is measured and laid out at 1080 by 4000 by hand so that its view holders
        // exist; without a layout, findViewHolderForAdapterPosition returns null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The same value is used as both the minimum width and the minimum height.
     */
    private fun launch(maxCount: Int, minSize: Int): ImageSelectorActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity::class.java)
            .putExtra("extra_maxCount", maxCount)
            .putExtra("extra_minWidth", minSize)
            .putExtra("extra_minHeight", minSize)
        val activity = Robolectric.buildActivity(ImageSelectorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun ImageSelectorActivity.rows(id: Int): List<Any?> =
        (findViewById<RecyclerView>(id).adapter as ListAdapter<*, *>).currentList

    private fun ImageSelectorActivity.resultImages(): List<String>? {
        // Fails unless the activity finished with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getStringArrayListExtra("extra_resultImages")
    }

    @Test
    fun picksImagesOfTwoFoldersWithinTheSizeLimits() {
        val activity = launch(maxCount = 2, minSize = 100)

        val folders = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val items = activity.rows(R.id.recycler_view)
        assertEquals(SortItem(Sort(SortType.Date, false)), items[0])
        assertEquals(CameraItem(false), items[1])
        // Without a camera app or camera permission, the camera row reads false. The folders
        // follow in the default sort with their image counts: Camera has 2, Shots has 1.
        assertEquals(listOf("Camera" to 2L, "Shots" to 1L), items.drop(2).map { (it as FolderItem).name to it.count })

        folders.clickItem(2)
        val images = activity.findViewById<RecyclerView>(R.id.images_list)
        // Per its comment, b.jpg is rejected for size with a minimum of 100.
        images.clickItem(2) // b.jpg, too narrow
        images.clickItem(1) // a.jpg
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        // Going back shows the folder list again; position 3 is Shots.
        activity.findViewById<RecyclerView>(R.id.recycler_view).clickItem(3)
        activity.findViewById<RecyclerView>(R.id.images_list).clickItem(1) // c.png
        activity.findViewById<View>(R.id.button).performClick()
        ShadowLooper.idleMainLooper()

        // Images picked in two folders are returned together, in pick order.
        assertEquals(listOf("/sdcard/DCIM/Camera/a.jpg", "/sdcard/Pictures/Shots/c.png"), activity.resultImages())
    }

    @Test
    fun aLongTapPreviewsTheSelectedImages() {
        val activity = launch(maxCount = 2, minSize = 100)
        activity.findViewById<RecyclerView>(R.id.recycler_view).clickItem(2)
        val images = activity.findViewById<RecyclerView>(R.id.images_list)
        images.clickItem(1) // a.jpg
        // The long tap is on the image that was just selected.
        images.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        ShadowLooper.idleMainLooper()

        val selector = activity.supportFragmentManager.findFragmentByTag("image_selector")!!
        val preview = selector.childFragmentManager.fragments.filterIsInstance<ImageSelectorGalleryFragment>().single()
        // The preview shows only the selected image, with its box checked.
        assertEquals("/sdcard/DCIM/Camera/a.jpg", preview.binding!!.viewer.viewerPagerAdapter.items.single().images.single().url)
        assertTrue(preview.binding!!.checkbox.isChecked)
    }

    @Test
    fun sortSheetOrdersTheFoldersAndFlipsTheDirectionOfTheCurrentSort() {
        val activity = launch(maxCount = 1, minSize = 0)
        fun pickSort(row: Int): List<String> {
            // Position 0 is the sort row; tapping it opens the sort sheet.
            activity.findViewById<RecyclerView>(R.id.recycler_view).clickItem(0)
            // The sheet is found inside FoldersFragment's child fragment manager under the tag
            // "folders_sort".
            val sheet = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .single { it is FoldersFragment }.childFragmentManager.findFragmentByTag("folders_sort") as SortDialogFragment
            val rows = sheet.dialog!!.findViewById<RecyclerView>(R.id.recycler_view)
            assertEquals(3, rows.adapter!!.itemCount)
            rows.clickItem(row)
            return activity.rows(R.id.recycler_view).filterIsInstance<FolderItem>().map { it.name }
        }
        assertEquals(listOf("Camera", "Shots"), pickSort(1)) // by name, ascending
        assertEquals(listOf("Shots", "Camera"), pickSort(1)) // by name again: descending
        // Sorted by count ascending, Shots (1) comes before Camera (2).
        assertEquals(listOf("Shots", "Camera"), pickSort(2)) // by count, ascending
    }

    @Test
    fun aPhotoTakenWithTheCameraIsPicked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Registering an activity for the capture intent, together with the CAMERA permission,
        // makes the camera row available (true).
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            capture, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } }
        )
        val activity = launch(maxCount = 1, minSize = 400)
        assertEquals(CameraItem(true), activity.rows(R.id.recycler_view)[1])

        activity.findViewById<RecyclerView>(R.id.recycler_view).clickItem(1)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val fragment = activity.supportFragmentManager.findFragmentByTag("image_selector") as ImageSelectorFragment
        // The path the view model prepared for the capture; a 640 by 480 image is written there,
        // which meets the minimum of 400.
        val path = fragment.viewModel.takePicturePath.value!!
        FileOutputStream(path).use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()

        // With a maximum count of 1, the captured photo is committed at once.
        assertEquals(listOf(path), activity.resultImages())
    }

    @Test
    fun partialAccessShowsTheManageBarAndADenialEmptiesTheFolders() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val activity = launch(maxCount = 1, minSize = 0)
        val manageBar = activity.findViewById<View>(R.id.image_selector_manage_external_layout)
        assertTrue(manageBar.isVisible)
        // With partial access, the list has four rows: the sort row, the camera row and the two
        // folders.
        assertEquals(4, activity.rows(R.id.recycler_view).size)

        val fragment = activity.supportFragmentManager.findFragmentByTag("image_selector") as ImageSelectorFragment
        // Both media permissions are reported as denied.
        ImageSelectorCallbacks(fragment, 3).onActivityResult(
            mapOf(Manifest.permission.READ_MEDIA_IMAGES to false, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED to false)
        )
        ShadowLooper.idleMainLooper()
        assertFalse(manageBar.isVisible)
        // After the denial the folders are removed, leaving only the sort and camera rows, and the
        // manage bar is hidden.
        assertEquals(2, activity.rows(R.id.recycler_view).size)
    }
}
