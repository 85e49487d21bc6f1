/*
 * Handles the gallery toolbar's share, save and copy-URL actions, the storage permission result
 * and window insets. Each action finds the pager's current page in the viewer adapter's items and
 * takes its largest image URL. Share and save then load that URL into a bitmap through the
 * fragment. Below API 29, saving needs WRITE_EXTERNAL_STORAGE, and without it a permission request
 * is launched instead.
 */
package com.cysaria.gallery

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.cysaria.gallery.widget.MultiTouchViewPager
import com.cysaria.R
import com.google.android.material.snackbar.Snackbar

@Suppress("UNUSED_PARAMETER")
class GalleryMenuHandler(
    private val fragment: GalleryFragment
) : ActivityResultCallback<Boolean>, OnApplyWindowInsetsListener, Toolbar.OnMenuItemClickListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keeps the bottom of the scrollable content clear of the window insets
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        fragment.binding.scrollView.updatePadding(bottom = systemInsets.bottom)
        // Returned unchanged and unconsumed, so views further along the dispatch still see them.
        return insets
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // getOrNull yields null when the pager index is outside the adapter's items, and every
        // action then does nothing while the click still counts as handled.
        val image =
            (fragment.binding.viewer.binding.viewPager as MultiTouchViewPager)
                .run { fragment.binding.viewer.viewerPagerAdapter.items.getOrNull(currentItem) }
        val imageUrl = image?.let { with(fragment) { it.largestImageUrl() } }
        when (item.itemId) {
            R.id.menu_share -> {
                imageUrl?.let { url ->
                    fragment.loadImage(url) { fragment.shareImage(it) }
                }
            }
            R.id.menu_save -> {
                imageUrl?.let { url ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        fragment.loadImage(url) { fragment.saveImage(url, it) }
                    } else {
                        if (ContextCompat.checkSelfPermission(
                                fragment.requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            fragment.loadImage(url) { fragment.saveImage(url, it) }
                        } else {
                            // Nothing is saved on this path; onActivityResult below performs the
                            // save if it receives true.
                            fragment.resultLauncher.launch(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                    }
                }
            }
            R.id.menu_copy_url -> {
                // Only the URL text is copied, under a fixed label; if the clipboard service is
                // unavailable the copy is skipped but the snackbar still shows.
                imageUrl?.let { url ->
                    fragment.requireContext().let { context ->
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
                            ?.setPrimaryClip(
                                ClipData.newPlainText("Roadbook", url)
                            )
                    }
                    Snackbar
                        .make(
                            fragment.binding.root,
                            R.string.image_url_copied,
                            Snackbar.LENGTH_SHORT
                        )
                        .show()
                }
            }
            else -> return false
        }
        // Reached for the three handled ids whether or not a URL was found; other ids return
        // false.
        return true
    }

    override fun onActivityResult(result: Boolean) {
        val isGranted = result
        if (isGranted) {
            // The current page is read again at result time, so the saved image is whichever page
            // shows when the answer arrives.
            val image =
                (fragment.binding.viewer.binding.viewPager as MultiTouchViewPager)
                    .run { fragment.binding.viewer.viewerPagerAdapter.items.getOrNull(currentItem) }
            image?.let { with(fragment) { it.largestImageUrl() } }?.let { url ->
                fragment.loadImage(url) { fragment.saveImage(url, it) }
            }
        } else {
            // A refusal only shows a snackbar; no retry is made.
            Snackbar
                .make(
                    fragment.binding.root,
                    R.string.external_storage_permission_required,
                    Snackbar.LENGTH_LONG
                )
                .show()
        }
    }
}
