package app.ui.folders

import C.J_2
import C.q_2
import a.a_2
import android.os.Trace
import android.view.View
import androidx.camera.core.impl.I_2
import androidx.camera.core.impl.X_2
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.s_2
import androidx.camera.core.impl.t_2
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import app.camera.CameraProviderListener
import app.clicks.HolderClickListener
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.google.android.gms.internal.measurement.T1_2
import java.util.Arrays

class CameraPreviewViewHolder(view: View, val listener: FolderListener?) :
    ItemViewHolder(view) {

    val previewView: PreviewView = view.findViewById<PreviewView>(2131296394)

    override fun bind(item: ListItem) {
        item as CameraItem
        updatePermission(item.permission)
        itemView.setOnClickListener(HolderClickListener(3, this))
    }

    /**
     * Binds a preview to the activity lifecycle; it returns early without a listener, activity or
     * a lifecycle at least CREATED.
     */
    fun bindCamera(cameraProvider: androidx.camera.lifecycle.g_2) {
        if (listener == null) return
        val fragment = listener as ImageSelectorFragment
        val activity = fragment.activity
        if (activity == null) return

        if (activity.a.d.compareTo(Lifecycle.State.CREATED) < 0) {
            val exception = IllegalStateException("Tried to create LifecycleCamera with destroyed lifecycle")
            e8.c_2.a.b(exception)
            return
        }

        val builder = J_2(0)
        val config = Y_2(X_2.a(builder.b))
        I_2.a(config)
        val preview = androidx.camera.core.c_2(config)
        preview.p = androidx.camera.core.c_2.w
        val previewView = this.previewView
        // a_2.b() runs before the surface provider is set on the preview.
        a_2.b()
        preview.B(previewView.l)
        cameraProvider.e()

        val cameraSelector = q_2.c
        Trace.beginSection(T1_2.x("CX:hasCamera"))
        var hasCamera = false
        // An IllegalArgumentException means no camera matches the back selector, so binding is
        // skipped.
        try {
            val cameraX = cameraProvider.d!!
            cameraSelector.c(cameraX.a.F())
            hasCamera = true
        } catch (e: IllegalArgumentException) {
            // no camera matches the selector
        } finally {
            Trace.endSection()
        }
        if (hasCamera) {
            var cameraMode = 0
            val backCamera = q_2.c
            val useCases = arrayOf<androidx.camera.core.f_2>(preview)
            Trace.beginSection(T1_2.x("CX:bindToLifecycle"))
            try {
                val cameraX = cameraProvider.d
                if (cameraX != null) {
                    val cameraConfig = cameraX.f ?: throw IllegalStateException("CameraX not initialized yet.")
                    cameraMode = cameraConfig.b.c
                }
                // Mode 2 is concurrent camera mode, where single-camera binding throws.
                if (cameraMode == 2) {
                    throw UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first")
                }
                // g_2.b is called with mode 1 right before binding the back camera with the
                // preview only.
                androidx.camera.lifecycle.g_2.b(cameraProvider, 1)
                cameraProvider.c(activity, backCamera, emptyList(), Arrays.copyOf(useCases, 1))
            } finally {
                Trace.endSection()
            }
            return
        }

        // Without a matching camera, available cameras are only collected for the error report.
        val cameraInfos = ArrayList<s_2>()
        Trace.beginSection(T1_2.x("CX:getAvailableCameraInfos"))
        try {
            val cameraX = cameraProvider.d!!
            for (camera in cameraX.a.F()) {
                cameraInfos.add((camera as t_2).a())
            }
        } finally {
            Trace.endSection()
        }
        val exception = IllegalStateException("Unable to bind camera")
        val cameras = cameraInfos.map { it.c() }
        e8.c_2.a.c(exception, "Available camera selectors: $cameras")
    }

    fun updatePermission(hasPermission: Boolean) {
        val context = itemView.context
        // 0 is PackageManager.PERMISSION_GRANTED; a mismatch with the item's flag is logged but
        // does not stop setup.
        val permissionState = h0.e_2.a(context, "android.permission.CAMERA") == 0
        if (hasPermission != permissionState) {
            val exception = IllegalStateException("Expected wrong camera permission state. Expected: $hasPermission, but was $permissionState")
            e8.c_2.a.b(exception)
        }

        val cameraFuture = androidx.camera.lifecycle.f_2.a(itemView.context)
        // The provider listener runs on the context's main executor once the future completes.
        cameraFuture.j(CameraProviderListener(1, cameraFuture, this, hasPermission),
            h0.e_2.d(itemView.context))
    }
}
