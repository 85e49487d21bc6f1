/*
 * Drives a list row that shows a live back-camera preview. bind passes the item's permission flag
 * to updatePermission and sets the row's click listener. updatePermission compares the flag with
 * the real CAMERA grant, then asks for the process camera provider and hands the future to
 * CameraProviderListener on the main thread. bindCamera takes a provider and binds a Preview,
 * drawn into previewView, to the hosting activity's lifecycle.
 */
package app.ui.folders

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.camera.CameraProviderListener
import app.clicks.HolderClickListener
import com.cysaria.R
import com.cysaria.v3.ui.image.ImageSelectorFragment
import logging.AppLogger

class CameraPreviewViewHolder(view: View, val listener: FolderListener?) :
    ItemViewHolder(view) {

    val previewView: PreviewView = view.findViewById<PreviewView>(R.id.preview_view)

    override fun bind(item: ListItem) {
        item as CameraItem
        updatePermission(item.permission)
        itemView.setOnClickListener(HolderClickListener(3, this))
    }

    /**
     * Returns quietly when there is no listener or the fragment has no activity. Any listener that
     * is not an ImageSelectorFragment throws on the cast.
     */
    fun bindCamera(cameraProvider: ProcessCameraProvider) {
        if (listener == null) return
        val fragment = listener as ImageSelectorFragment
        val activity = fragment.activity
        if (activity == null) return

        // States below CREATED are DESTROYED and INITIALIZED. Binding then would fail, so the
        // error is logged and nothing is bound.
        if (activity.lifecycle.currentState.compareTo(Lifecycle.State.CREATED) < 0) {
            val exception = IllegalStateException("Tried to create LifecycleCamera with destroyed lifecycle")
            AppLogger.e(exception)
            return
        }

        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        // The provider is shared by the whole process, so clearing earlier bindings keeps only
        // this preview attached.
        cameraProvider.unbindAll()

        // Without a back camera, binding is skipped.
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        if (cameraProvider.hasCamera(cameraSelector)) {
            cameraProvider.bindToLifecycle(activity, cameraSelector, preview)
            return
        }

        val exception = IllegalStateException("Unable to bind camera")
        // Logs the selectors that do exist, to show why the back camera was missing.
        val cameras = cameraProvider.availableCameraInfos.map { it.cameraSelector }
        AppLogger.error(exception, "Available camera selectors: $cameras")
    }

    fun updatePermission(hasPermission: Boolean) {
        val context = itemView.context
        // A mismatch with the item's flag is logged but does not stop setup.
        val permissionState =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (hasPermission != permissionState) {
            val exception = IllegalStateException("Expected wrong camera permission state. Expected: $hasPermission, but was $permissionState")
            AppLogger.e(exception)
        }

        // getInstance is asynchronous, so the listener runs on the main executor once the provider
        // is ready.
        val cameraFuture = ProcessCameraProvider.getInstance(itemView.context)
        cameraFuture.addListener(CameraProviderListener(1, cameraFuture, this, hasPermission),
            ContextCompat.getMainExecutor(itemView.context))
    }
}
