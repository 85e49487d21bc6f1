package app.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import app.ui.folders.CameraPreviewViewHolder
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import logging.AppLogger

/**
 * Runs once the camera provider future of a camera row completes (kind 1, the only kind the app
 * names): with the permission the preview is bound, without it the cameras are released.
 */
class CameraProviderListener(
    val kind: Int,
    val future: ListenableFuture<ProcessCameraProvider>,
    val holder: CameraPreviewViewHolder,
    val hasPermission: Boolean,
) : Runnable {

    override fun run() {
        // A device whose camera cannot be set up fails the future; that is logged, not thrown.
        val cameraProvider = try {
            // When this runs the future is already complete, so get returns at once.
            future.get()
        } catch (e: ExecutionException) {
            AppLogger.error(e, "Camera provider unavailable")
            return
        }
        if (hasPermission) {
            holder.bindCamera(cameraProvider)
        } else {
            // Without the permission, unbindAll releases every use case bound through this
            // provider, not only this row's.
            cameraProvider.unbindAll()
        }
    }
}
