/*
 * Handles activity results and window insets for an ImageSelectorFragment, with type choosing
 * which result is expected: 1 a capture outcome, 2 a single permission answer, anything else a map
 * of permission answers. Outcomes go into the fragment's view model (pictureEvents, isLoading,
 * loadState), and denials show a Snackbar on the fragment's root view. As an insets listener it
 * turns the insets into margins on the container.
 */
package com.cysaria.v3.ui.image

import android.Manifest
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.cysaria.R
import com.cysaria.utils.ext.getMaxInsets
import com.google.android.material.snackbar.Snackbar

class ImageSelectorCallbacks(
    val fragment: ImageSelectorFragment,
    val type: Int
) : OnApplyWindowInsetsListener, ActivityResultCallback<Any?> {

    override fun onActivityResult(value: Any?) {
        when (type) {
            1 -> {
                val isCaptured = value as Boolean
                fragment.viewModel.pictureEvents.tryEmit(isCaptured)
            }
            2 -> run {
                val isGranted = value as Boolean
                // isLoading follows the answer; on grant the capture is launched, on denial a
                // Snackbar tells the user.
                fragment.viewModel.isLoading.value = isGranted
                if (!isGranted) {
                    Snackbar
                        .make(fragment.binding.root, R.string.msg_permission_denied, Snackbar.LENGTH_LONG)
                        .show()
                }
                if (isGranted) {
                    fragment.launchCapture()
                }
            }
            else -> {
                run {
                    val permissions = value as Map<String?, Boolean>
                    val cameraGranted = permissions[Manifest.permission.CAMERA]
                    // Only a map with a CAMERA entry touches isLoading, so a media-only request
                    // leaves it as it was.
                    if (cameraGranted != null) {
                        fragment.viewModel.isLoading.value = cameraGranted
                        if (!cameraGranted) {
                            Snackbar
                                .make(fragment.binding.root, R.string.msg_permission_denied, Snackbar.LENGTH_LONG)
                                .show()
                        }
                    }
                    // User-selected partial access exists from API 34; below that it counts as not
                    // granted, never null.
                    val isGranted = if (Build.VERSION.SDK_INT >= 34) {
                        permissions[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED]
                    } else {
                        false
                    }
                    // Full access means READ_MEDIA_IMAGES from API 33 and READ_EXTERNAL_STORAGE
                    // before that.
                    val isGranted2 = if (Build.VERSION.SDK_INT >= 33) {
                        permissions[Manifest.permission.READ_MEDIA_IMAGES]
                    } else {
                        permissions[Manifest.permission.READ_EXTERNAL_STORAGE]
                    }
                    // The load state changes only when both answers are present; e.g. on API 34
                    // with images false and user-selected true it becomes PartAccess stamped with
                    // the current time.
                    if (isGranted != null && isGranted2 != null) {
                        val isPartial = isGranted
                        val isFull = isGranted2
                        val viewModel = fragment.viewModel
                        // Full access wins when both are granted.
                        val loadState: ImageSelectorEvent = when {
                            isFull -> FullAccess
                            isPartial -> PartAccess(System.currentTimeMillis())
                            else -> NoAccess
                        }
                        viewModel.loadState.value = loadState
                        // With neither granted, an indefinite Snackbar offers a button that opens
                        // the app settings.
                        if (!isPartial && !isFull) {
                            Snackbar
                                .make(
                                    fragment.binding.root,
                                    R.string.request_media_permissions_excuse_texts,
                                    Snackbar.LENGTH_INDEFINITE
                                )
                                .setAction(R.string.open_settings, OpenAppSettingsListener())
                                .show()
                        }
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Each edge of the largest insets becomes a container margin; the insets are returned as
        // received, not consumed.
        val insets = windowInsets.getMaxInsets()
        val container = fragment.binding.container
        val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = insets.top
        layoutParams.leftMargin = insets.left
        layoutParams.rightMargin = insets.right
        layoutParams.bottomMargin = insets.bottom
        container.layoutParams = layoutParams
        return windowInsets
    }
}
