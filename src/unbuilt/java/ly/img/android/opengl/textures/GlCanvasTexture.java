/*
 * Lets code draw with an Android Canvas into an external OES texture, through a Surface that wraps
 * a SurfaceTexture created on the texture handle. Callers pair lockCanvas with postCanvas. Posting
 * marks the texture dirty and notifies listeners, and the next bindTexture or updateTexture
 * latches the posted frame into GL. The buffer size follows setSize, clamped to the maximum
 * texture size.
 */
package ly.img.android.opengl.textures;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

public class GlCanvasTexture extends GlTexture {

  private Surface surface;
  private SurfaceTexture surfaceTexture;
  private Canvas canvas;
  private int width = 0;
  private int height = 0;
  /**
   * Volatile, so a flag set by postCanvas on one thread is seen by updateTexture on another.
   */
  private volatile boolean dirty = false;

  public GlCanvasTexture(int width, int height) {
    super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    this.width = width;
    this.height = height;
  }

  /**
   * This function helps to load a GL_TEXTURE_EXTERNAL_OES texture
   * @param id the GL texture handle
   */
  @Override
  public void setupTexture(int id) {
    setTextureParameters(minFilter, magFilter, wrapS, wrapT);

    if (surfaceTexture == null) {
      surfaceTexture = new SurfaceTexture(id);
    }

    // Zeroing the stored size forces setSize to see a change and apply the size to the new
    // SurfaceTexture, since setSize does nothing when the size is unchanged.
    int lWidth = width;
    int lHeight = height;
    width = 0;
    height = 0;
    setSize(lWidth, lHeight);

    if (surface == null) {
      surface = new Surface(surfaceTexture);
    }
  }

  @Override
  protected void onRelease() {
    super.onRelease();

    surface.release();

    surface = null;
    surfaceTexture = null;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public void setSize(int width, int height) {
    ensureCreated();

    if (this.width != width || height != this.height) {
      // Example: a request of 8000 by 3000 with a maximum of 4096 becomes 4096 by 3000.
      int maxSize = getMaxTextureSize();
      width = Math.min(width, maxSize);
      height = Math.min(height, maxSize);

      surfaceTexture.setDefaultBufferSize(width, height);

      this.width = width;
      this.height = height;
    }
  }

  public void updateTexture() {
    if (dirty && surfaceTexture != null) {
      surfaceTexture.updateTexImage();
      onTextureChanged();
    }
    dirty = false;
  }

  @Override
  protected void onTextureChanged() {
    refreshTexture();
  }

  public Canvas lockCanvas() {
    if (surface != null) {
      canvas = surface.lockCanvas(null);
      return canvas;
    }
    // Returns null before setupTexture has created the surface or after release.
    return null;
  }

  public void postCanvas() {
    if (canvas != null) {
      surface.unlockCanvasAndPost(canvas);
      canvas = null;
      dirty = true;
      changeCount++;
      notifyChanged();
    }
  }

  @Override
  public void bindTexture(int texturePositionHandle, int textureNum) {
    updateTexture();

    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    super.bindTexture(texturePositionHandle, textureNum);
  }

  @Override
  public boolean isExternalTexture() {
    return true;
  }


}
