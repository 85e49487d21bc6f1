/*
 * Connects a camera preview to an external OES texture through a SurfaceTexture. bindCamera
 * creates the SurfaceTexture once on the texture handle and hands it to the camera, and each new
 * frame is forwarded to the registered listener. updateFrame latches the latest frame into the
 * texture and readTransformMatrix copies its coordinate transform. Both do nothing until
 * bindCamera has created the SurfaceTexture.
 */
package ly.img.android.opengl.textures;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.util.Log;

import ly.img.android.acs.Camera;

public class GlCameraTexture extends GlTexture implements SurfaceTexture.OnFrameAvailableListener {
  public interface OnFrameAvailableListener {
    void onFrameAvailable(GlCameraTexture texture);
  }

  private OnFrameAvailableListener frameListener;
  private SurfaceTexture surfaceTexture;
  private int previewWidth = 0;
  private int previewHeight = 0;

  public GlCameraTexture() {
    super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
  }

  /**
   * This function helps to load a GL_TEXTURE_EXTERNAL_OES texture
   * @param texId the GL texture handle
   */
  @Override
  public void setupTexture(int texId) {
    setTextureParameters(minFilter, magFilter, wrapS, wrapT);
  }

  @Override
  protected void onRelease() {
    super.onRelease();
    // Clears the listener before dropping the reference, so a frame arriving after release does
    // not call back into this texture.
    if(surfaceTexture != null) {
      surfaceTexture.setOnFrameAvailableListener(null);
      surfaceTexture = null;
    }
  }

  public synchronized void bindCamera(Camera camera, OnFrameAvailableListener frameListener) {
    ensureCreated();
    this.frameListener = frameListener;
    if (textureHandle != 0) {
      Camera.Size size = camera.getPreviewSize();
      if(size != null) {
        previewWidth = size.width;
        previewHeight = size.height;

        // The SurfaceTexture is reused on later bindCamera calls, so binding again keeps the same
        // texture stream.
        if (surfaceTexture == null) {
          surfaceTexture = new SurfaceTexture(textureHandle);
          surfaceTexture.setOnFrameAvailableListener(this);
        }

        setTextureParameters(magFilter, minFilter, this.wrapS, wrapT);

        camera.setPreviewTexture(surfaceTexture);
      } else {
        Log.e("Texture", "Camera provides no preview size.");
      }
    } else {
      Log.e("Texture", "Error binding camera texture.");
    }
  }

  public void updateFrame() {
    if (surfaceTexture != null) {
      // updateTexImage needs the GL context that owns the texture to be current on the calling
      // thread.
      surfaceTexture.updateTexImage();
      onTextureChanged();
    }
  }

  public void readTransformMatrix(float[] transformMatrix) {
    if (surfaceTexture != null) {
      surfaceTexture.getTransformMatrix(transformMatrix);
    }
  }

  @Override
  public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
    frameListener.onFrameAvailable(this);
  }

  @Override
  public boolean isExternalTexture() {
    return true;
  }
}
