/*
 * Runnable that restarts the camera preview of its GlCameraPreview.
 */
package ly.img.android.sdk.views;

class CameraRefreshTask implements Runnable {
    GlCameraPreview preview;

    @Override
    public void run() {
        preview.camera.startPreview();
    }
}
